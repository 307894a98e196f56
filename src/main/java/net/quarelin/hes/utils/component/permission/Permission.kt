package net.quarelin.hes.utils.component.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import net.quarelin.hes.utils.component.permission.callback.PermissionCallback

/** 申请权限的请求码 */
private const val PERMISSION_REQUEST_CODE = 0x70

/**
 * 申请尚未取得的权限，然后调用 [block]
 */
fun permission(activity: Activity, permissions: Array<String>, block: PermissionCallback.() -> Unit) {
    val denied = permissions.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }
    if (denied.isNotEmpty()) {
        ActivityCompat.requestPermissions(activity, denied.toTypedArray(), PERMISSION_REQUEST_CODE)
    }
    PermissionCallback().block()
}
