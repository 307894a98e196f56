/*
 * Shows a dropdown list of minimum units under an anchor view and posts the chosen item as a
 * Channel event. The object stores only the most recent window and binding, which initPopupWindow
 * replaces on each call. dismiss and isShowing use those lateinit fields, so they fail if
 * initPopupWindow has never run.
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
import net.quarelin.hes.model.MinUnitModel

object MinUnitScreenPopupWindow {

    lateinit var mPopupWindow: PopupWindow
    lateinit var binding: PopScreenUnitManageQueryBinding

    fun initPopupWindow(context: Context, view: View, data: List<MinUnitModel>) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pop_screen_unit_manage_query, null, false
        )

        mPopupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Broadcasts the "popupwindow_dismiss" tag for every way the popup closes.
        mPopupWindow.setOnDismissListener {
            sendTag("popupwindow_dismiss")
        }

        binding.recycleView.setup {
            addType<LicensingUnitModel>(R.layout.item_screen_unit_manage_query)


            onClick(R.id.tv_type) {
                // The list order matches data, so modelPosition picks the original MinUnitModel
                // rather than the LicensingUnitModel shown in the row.
                sendEvent(data[modelPosition], "selected_min_unit")
                dismiss()
            }


        }.models = data.map { LicensingUnitModel(it.gradName, it.id) }


        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focus, outside-touch handling and a non-null background together let a tap outside the
        // popup close it.
        mPopupWindow.isFocusable = true
        mPopupWindow.isOutsideTouchable = true
        // 显示 pw
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // Screen height minus the anchor's visible bottom, e.g. 2400 - 600 = 1800 pixels,
            // keeps the popup below the anchor.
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
