/* Stand-in for drake StatusBar's immersive (com.drake.statusbar), not served: a transparent status bar with
   the content laid out under it, and the given view (the toolbar) padded down by the status bar's height. */
package com.drake.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

private const val PADDED = 0x5ba7_0001 // view tag key: the view already got its padding

@Suppress("DEPRECATION")
fun Activity.immersive(view: View? = null) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    if (view == null || view.getTag(PADDED) != null) return
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id != 0) resources.getDimensionPixelSize(id) else 0
    view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    view.layoutParams?.let { if (it.height > 0) it.height += height }
    view.setTag(PADDED, true)
}
