/*
 * Returns the same layout id for any receiver and position.
 */
package net.quarelin.hes.ui.activity

class InitViewLayoutOne (private val layout:Int): (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return layout
    }
}
