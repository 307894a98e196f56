/*
 * Shows a dropdown list of supervision units below an anchor view and publishes the tapped unit
 * through the channel event bus. initPopupWindow inflates a new binding, builds a PopupWindow
 * around it, binds the data straight to the list and shows it immediately. Both objects are kept
 * in singleton fields for dismiss and isShowing. Any dismissal sends the "popupwindow_dismiss"
 * tag.
 */
package net.quarelin.hes.ui.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.drake.brv.utils.setup
import com.drake.channel.sendEvent
import com.drake.channel.sendTag
import net.quarelin.hes.R
import net.quarelin.hes.databinding.PopSupervisionUnitBinding
import net.quarelin.hes.model.SupervisionUnitModel

object SupervisionUnitPopupWindow {

    lateinit var binding: PopSupervisionUnitBinding
    /**
     * These fields are lateinit, so calling dismiss or isShowing before initPopupWindow throws.
     * Each initPopupWindow call replaces the stored window.
     */
    lateinit var mPopupWindow: PopupWindow
    fun initPopupWindow(context: Context,view: View,data: List<SupervisionUnitModel>) {

        view.let {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.pop_supervision_unit,
                null,
                false
            )

            // Width and height are both MATCH_PARENT. On API 24+ the height is reset below.
            mPopupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            binding.recycleView.setup {
                addType<SupervisionUnitModel>(R.layout.item_supervision_unit)
                onClick(R.id.tv_type) {
                    // The list models are the data items themselves, so getModel returns the
                    // tapped SupervisionUnitModel unchanged.
                    sendEvent(getModel<SupervisionUnitModel>(), "selected_supervsion_unit")
                    dismiss()
                }
            }.models = data


            mPopupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
                sendTag("popupwindow_dismiss")
            })

            //设置popWindow的背景，和点击弹框外让弹框消失的功能(两者缺一不可)
            mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //设置窗口里的控件可以获取焦点
            mPopupWindow.setFocusable(true)
            //点击弹框外部关闭弹框
            mPopupWindow.setOutsideTouchable(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // Fits the window between the anchor's visible bottom and the screen bottom. For
                // example, a 2400 px display minus an anchor bottom of 600 px leaves 1800 px.
                // Below API 24 the MATCH_PARENT height is kept.
                val h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom
                mPopupWindow.setHeight(h)
                mPopupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER)
            }
            else {
                mPopupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER)
            }

        }

    }


    fun dismiss() {
        mPopupWindow.dismiss()
    }

    fun isShowing() :Boolean {
        return mPopupWindow.isShowing

    }
}
