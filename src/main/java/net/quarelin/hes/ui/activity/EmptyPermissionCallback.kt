/*
 * A permission handler that ignores the PermissionCallback it receives.
 */
package net.quarelin.hes.ui.activity

import net.quarelin.hes.utils.component.permission.callback.PermissionCallback

object EmptyPermissionCallback : (PermissionCallback) -> Unit {
    override fun invoke(callback: PermissionCallback) {
        // 不做任何处理
    }
}
