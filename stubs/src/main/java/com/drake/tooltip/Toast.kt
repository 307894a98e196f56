/* Stand-in for drake Tooltip's toast (com.drake.tooltip), not served: a real android.widget.Toast, made and
   shown on the main thread; without a context it uses the running application. */
package com.drake.tooltip

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun toast(msg: CharSequence?) = show(null, msg)

fun toast(@StringRes id: Int) = show(null, null, id)

fun Context.toast(msg: CharSequence?) = show(this, msg)

fun Context.toast(@StringRes id: Int) = show(this, null, id)

fun Fragment.toast(msg: CharSequence?) = show(context, msg)

fun Fragment.toast(@StringRes id: Int) = show(context, null, id)

@JvmName("toastIn")
fun toast(context: Context?, msg: CharSequence?) = show(context, msg)

@JvmName("toastIn")
fun toast(fragment: Fragment, msg: CharSequence?) = show(fragment.context, msg)

@JvmName("toastIn")
fun toast(context: Context?, @StringRes id: Int) = show(context, null, id)

private fun show(context: Context?, msg: CharSequence?, @StringRes id: Int = 0) {
    val app = (context ?: currentApplication())?.applicationContext ?: return
    val text = if (id != 0) app.getText(id) else msg ?: return
    val make = { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) make() else Handler(Looper.getMainLooper()).post(make)
}

private fun currentApplication(): Application? = runCatching {
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
}.getOrNull()
