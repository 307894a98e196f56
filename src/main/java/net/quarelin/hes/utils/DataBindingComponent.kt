package net.quarelin.hes.utils

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Data binding finds the "onBind" attribute through this static adapter and hands each bound view
 * to the listener.
 */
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
