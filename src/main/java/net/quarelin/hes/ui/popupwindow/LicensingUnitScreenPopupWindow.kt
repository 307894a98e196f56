/*
 * Builds and shows a popup listing licensing units just below an anchor view. Choosing a row sends
 * the picked model on the "selected_licensing_unit" tag and closes the popup. Any dismissal sends
 * the "popupwindow_dismiss" tag. The binding and popup are held in lateinit fields of this
 * singleton and replaced on each initPopupWindow call, so dismiss and isShowing throw if called
 * before the first one.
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

object LicensingUnitScreenPopupWindow {
    lateinit var binding : PopScreenUnitManageQueryBinding
    lateinit var mPopupWindow : PopupWindow
    fun initPopupWindow(context: Context,view: View,data : List<LicensingUnitModel>){
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pop_screen_unit_manage_query, null, false)
        mPopupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // This fires on every dismissal, including a row tap or a touch outside, so listeners get
        // the tag after a selection too.
        mPopupWindow.setOnDismissListener {
            sendTag("popupwindow_dismiss")
        }
        binding.recycleView.setup {
            addType<LicensingUnitModel>(R.layout.item_screen_unit_manage_query)

            onClick(R.id.tv_type) {
                sendEvent(getModel<LicensingUnitModel>(), "selected_licensing_unit")
                dismiss()
            }
        }.models = data
        // A background together with focusable and outside-touchable lets outside taps and the
        // back key close the popup.
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.setFocusable(true)
        mPopupWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)

            // Fills only the space under the anchor. For example, a 2000 px screen with the
            // anchor's bottom at 300 px gives a height of 1700 px.
            val height = view.resources.displayMetrics.heightPixels - rect.bottom
            mPopupWindow.setHeight(height)
            mPopupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER)
        } else {
            // 默认位置
            mPopupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER)
        }

    }

    /**
     * Needs initPopupWindow to have run first.
     */
    fun dismiss(){
        mPopupWindow.dismiss()
    }

    fun isShowing() : Boolean{
        return mPopupWindow.isShowing()
    }

}
