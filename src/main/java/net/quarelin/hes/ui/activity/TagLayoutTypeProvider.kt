/*
 * Returns the same tag layout id for every model, whatever its position.
 */
package net.quarelin.hes.ui.activity

internal class TagLayoutTypeProvider(private val layout: Int): (Any, Int) -> Int{
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
