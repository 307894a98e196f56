/*
 * Context extensions that read this app's own version name and version code from its package info,
 * and hand an APK file to the system installer through a FileProvider content URI.
 */
package net.quarelin.hes.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

fun Context.versionName(): String {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    // A missing version name becomes an empty string.
    return packageInfo.versionName ?: ""
}

fun Context.versionCode(): Long {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    return packageInfo.longVersionCode
}

fun Context.installApk(file: File) {
    Intent(Intent.ACTION_VIEW).apply {
        // NEW_TASK lets a non-Activity context start the installer.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val uri = FileProvider.getUriForFile(this@installApk, "com.mango.qianma", file)
        setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(this)
    }
}
