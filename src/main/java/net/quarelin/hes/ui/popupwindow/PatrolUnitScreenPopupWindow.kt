/*
 * Shows a dropdown list of supervision units under an anchor view and reports the picked unit
 * through the channel event bus. initPopupWindow builds a fresh binding and PopupWindow, stores
 * them in the singleton's fields, fills the list and shows it at once. dismiss and isShowing then
 * act on that stored window. Closing the window, by a pick or an outside touch, sends the
 * "popupwindow_dismiss" tag.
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
import net.quarelin.hes.databinding.PopScreenUnitManageQueryBinding
import net.quarelin.hes.model.LicensingUnitModel
import net.quarelin.hes.model.SupervisionUnitModel

object PatrolUnitScreenPopupWindow {

    lateinit var binding: PopScreenUnitManageQueryBinding
    /**
     * Both fields are lateinit, so calling dismiss or isShowing before the first initPopupWindow
     * call throws. Each later initPopupWindow call overwrites them with a new window.
     */
    lateinit var mPopupWindow: PopupWindow
    fun initPopupWindow(context: Context,view: View,data: List<SupervisionUnitModel>) {

        view.let {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.pop_screen_unit_manage_query,
                null,
                false
            )

            // Width and height are both MATCH_PARENT. On API 24+ the height is reset below.
            mPopupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            mPopupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
                sendTag("popupwindow_dismiss")
            })

            binding.recycleView.setup {
                addType<LicensingUnitModel>(R.layout.item_screen_unit_manage_query)
                onClick(R.id.tv_type) {
                    // The rows hold LicensingUnitModel copies built in the same order as data.
                    // modelPosition therefore indexes the original SupervisionUnitModel, which is
                    // what listeners of "selected_patrol_unit" receive.
                    sendEvent(data[modelPosition], "selected_patrol_unit")

                    dismiss()
                }
            }.models = data.map { LicensingUnitModel(it.gradName, it.id) }


            //设置popWindow的背景，和点击弹框外让弹框消失的功能(两者缺一不可)
            mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //设置窗口里的控件可以获取焦点
            mPopupWindow.setFocusable(true)
            //点击弹框外部关闭弹框
            mPopupWindow.setOutsideTouchable(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // The height runs from the anchor's visible bottom edge to the screen bottom. For
                // example, a 1920 px display and an anchor ending at 400 px give 1520 px.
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
