/*
 * Type resolver that returns one fixed layout for every model and position.
 */
package net.quarelin.hes.ui.activity

class LayoutTypeProvider(private val layout: Int): (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
