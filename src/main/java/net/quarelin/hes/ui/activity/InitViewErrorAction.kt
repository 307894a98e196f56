/*
 * Catch handler for a network scope: it ignores both the scope and the throwable and switches the
 * given StateLayout to its error state.
 */
package net.quarelin.hes.ui.activity

import com.drake.net.scope.AndroidScope
import com.drake.statelayout.StateLayout

internal class InitViewErrorAction(private val layout: StateLayout) :
    (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        layout.showError()
    }
}
