/*
 * Sizes the dialog held in baseDialog through its lifecycle: on create it drops the title bar, and
 * on start it sets the window width from the screen width and percentage.
 */
package net.quarelin.hes.utils.component.dialog

import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import net.quarelin.hes.utils.component.app.getScreenWidth

internal class DisplayObservable : LifecycleObserver {
    //设置无标题
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setNoTitle() {
        baseDialog?.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    //设置屏幕比例大小
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun setPercentage() {
        // For example, a 1080 px screen at 0.75 gives a width of 810 px, truncated by toInt; the
        // height wraps its content.
        baseDialog?.dialog?.window?.setLayout(
            (baseDialog?.requireActivity()?.getScreenWidth()!! * percentage).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
