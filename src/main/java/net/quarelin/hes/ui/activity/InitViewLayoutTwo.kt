/*
 * Ignores both arguments and always returns the layout given at construction.
 */
package net.quarelin.hes.ui.activity

class InitViewLayoutTwo(private val layout:Int): (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return layout
    }
}
