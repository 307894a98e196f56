/*
 * Data-binding adapters, picked by each annotation's attribute name, that pass bound views to a
 * callback, throttle clicks, and map resource ids and booleans onto image, visibility and
 * activated state.
 */
package net.quarelin.hes.utils

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object DataBindingComponent {

    /**
     * 将绑定的 View 实例交给回调
     */
    @BindingAdapter("onBind")
    @JvmStatic
    fun View.setView(listener: OnBindListener) {
        listener.onBind(this)
    }

}

/**
 * 防止连续点击：上次点击后 500 毫秒内的点击不处理
 */
@BindingAdapter("preventClick")
fun View.setPreventClickListener(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    // Each binding keeps its own timestamp in this closure. Taps at 1000 and 1300 ms run once, and
    // a tap at 1500 ms runs again.
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 500) {
            lastClick = now
            listener.onClick(it)
        }
    }
}

/**
 * 显示图片资源，0 表示不显示
 */
@BindingAdapter("imageRes")
fun ImageView.setImageRes(resId: Int) {
    setImageResource(resId)
}

/**
 * 为 false 时隐藏（GONE）
 */
@BindingAdapter("gone")
fun View.setGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 选中状态
 */
@BindingAdapter("activated")
fun View.setActivatedBind(activated: Boolean) {
    isActivated = activated
}
