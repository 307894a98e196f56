/*
 * Shows a dropdown popup under an anchor view with a two-level picker: a single-select list of
 * major types, then a second list of the tapped type's cities. A tap on a type with no cities, or
 * a tap on a city, fills the shared selectedData, sends it as a "selected_major_type" event and
 * dismisses. Dismissal resets selectedData and sends the "popupwindow_dismiss" tag.
 * initPopupWindow must run before dismiss or isShowing, since both read the lateinit popup.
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
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.sendEvent
import com.drake.channel.sendTag
import net.quarelin.hes.R
import net.quarelin.hes.databinding.PopMajorTypeBinding
import net.quarelin.hes.model.MajorTypeModel
import net.quarelin.hes.model.SelectedMajorTypeModel

/**
 * As a singleton, each initPopupWindow call replaces mPopupWindow and binding.
 */
object MajorTypePopupWindow {
    lateinit var mPopupWindow: PopupWindow
    lateinit var binding: PopMajorTypeBinding
    /**
     * Collects name, cityName and code across the two taps before the event is sent.
     */
    var selectedData = SelectedMajorTypeModel()
    fun initPopupWindow(context: Context, view: View, data: List<MajorTypeModel>) {
        // Clears checked flags so a selection from an earlier showing is not redrawn.
        data.forEach { it.checked = false }
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.pop_major_type, null, false
        )
        val root: View = binding.root
        mPopupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.recycleView.setup {
            addType<MajorTypeModel>(R.layout.item_major_type)
            onClick(R.id.tv_type) {
                selectedData.name = getModel<MajorTypeModel>().name
                var isChecked = getModel<MajorTypeModel>().checked
                // only an unchecked item changes the selection
                if (!isChecked) {
                    //设置单选
                    isChecked = if (it == R.id.tv_type) !isChecked else isChecked
                    // setChecked reports through the onChecked callback below, which stores the
                    // flag on the model.
                    setChecked(adapterPosition, isChecked)
                }
                if (!getModel<MajorTypeModel>().citys.isNullOrEmpty()) {
                    // A type with cities only fills the second list and keeps the popup open.
                    binding.childRecycleView.models = getModel<MajorTypeModel>().citys
                } else {
                    // With no cities, the city fields are blanked so the event carries just the
                    // type name.
                    selectedData.cityName = ""
                    selectedData.code = ""
                    sendEvent(selectedData, "selected_major_type")
                    dismiss()
                }
            }
            //监听选择
            onChecked { position, checked, allChecked ->
                val model = getModel<MajorTypeModel>(position)
                model.checked = checked
                // Refreshes the bound item view with the new checked state.
                model.notifyChange()
            }
            // 单选
            singleMode = true
        }.models = data
        binding.childRecycleView.setup {
            addType<MajorTypeModel.DataList>(R.layout.item_child_major_type)
            onClick(R.id.tv_type) {
                selectedData.cityName = getModel<MajorTypeModel.DataList>().cityName
                // Both branches send the event; a null or empty code goes out as "".
                if (!getModel<MajorTypeModel.DataList>().code.isNullOrEmpty()) {
                    selectedData.code = getModel<MajorTypeModel.DataList>().code
                    sendEvent(selectedData, "selected_major_type")//成功选择后，发送通知
                } else {
                    selectedData.code = ""
                    sendEvent(selectedData, "selected_major_type")//成功选择后，发送通知
                }
                dismiss()
            }
        }
        mPopupWindow.setOnDismissListener {
            //弹窗消失后可发送通知。
            selectedData = SelectedMajorTypeModel()
            sendTag("popupwindow_dismiss")
        }
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.isFocusable = true
        mPopupWindow.isOutsideTouchable = true // Allow dismiss when touch outside
        //获取下方的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val visibleFrame = Rect()
            view.getGlobalVisibleRect(visibleFrame)
            // For example, a 2000 px screen with the anchor's bottom at 400 gives a 1600 px popup
            // filling the space below it.
            val height = view.resources.displayMetrics.heightPixels - visibleFrame.bottom
            mPopupWindow.height = height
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
