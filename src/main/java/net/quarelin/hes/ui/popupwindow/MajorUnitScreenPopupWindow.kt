/*
 * Shows a dropdown list of major units under an anchor view and reports the user's pick through
 * Channel events. The singleton keeps only the latest window and binding, and each call to
 * initPopupWindow builds and shows a new one. dismiss and isShowing throw on the uninitialized
 * lateinit fields until initPopupWindow has run once.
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
import net.quarelin.hes.model.MajorUnitModel

object MajorUnitScreenPopupWindow {

    lateinit var mPopupWindow: PopupWindow
    lateinit var binding: PopScreenUnitManageQueryBinding

    fun initPopupWindow(context: Context, view: View, data: List<MajorUnitModel>) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pop_screen_unit_manage_query, null, false
        )
        mPopupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Runs on every close, whether from a row click, an outside touch or dismiss().
        mPopupWindow.setOnDismissListener {
            sendTag("popupwindow_dismiss")
        }

        binding.recycleView.setup {
            addType<LicensingUnitModel>(R.layout.item_screen_unit_manage_query)


            onClick(R.id.tv_type) {
                // Rows are mapped from data one-to-one in order, so modelPosition indexes the
                // original MajorUnitModel sent with the "selected_major_unit" tag.
                sendEvent(data[modelPosition], "selected_major_unit")
                dismiss()
            }


        }.models = data.map { LicensingUnitModel(it.gradName, it.id) }


        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.isFocusable = true
        mPopupWindow.isOutsideTouchable = true
        // 显示 pw
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // Fits the popup into the space below the anchor: a 1920-pixel screen and an anchor
            // bottom at 400 give 1520. Below API N the height stays MATCH_PARENT.
            val h: Int = view.resources.displayMetrics.heightPixels - rect.bottom
            mPopupWindow.height = h
            mPopupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER)
        } else {
            mPopupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER)
        }
    }

    fun dismiss() {
        mPopupWindow.dismiss()
    }


    fun isShowing(): Boolean {
        return mPopupWindow.isShowing
    }

}
