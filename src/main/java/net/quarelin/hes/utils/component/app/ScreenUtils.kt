/*
 * Computes an activity's screen width in pixels, using window metrics on Android R and later and
 * the default display's metrics before that.
 */
package net.quarelin.hes.utils.component.app

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets

/**
 *  获取屏幕的宽度
 */
@Suppress("DEPRECATION")
fun Activity.getScreenWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
        // Side system-bar insets are subtracted even while the bars are hidden, so bounds of 1080
        // with a right inset of 126 give 954.
        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        //1.获取系统DisplayMetrics对象
        val dm = DisplayMetrics()
        //2.得到当前的默认显示
        windowManager.defaultDisplay.getMetrics(dm)
        //3.最后获取屏幕宽度即可
        dm.widthPixels
    }
}
