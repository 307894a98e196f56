/*
 * Dialog button listener that runs ShowHandleCardScope for its type and list item inside the
 * activity's scopeDialog, so the request runs while a loading dialog is shown.
 */
package net.quarelin.hes.ui.activity

import android.content.DialogInterface

import com.drake.net.utils.scopeDialog

import net.quarelin.hes.model.UnitDetilsModel

class ShowHandleCardClickListener(
    private val activity: FileCardManagementActivity, private val type: Int,
    private val model: UnitDetilsModel.DataModel.ListModel
): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        activity.scopeDialog {
            ShowHandleCardScope(activity,type,model).execute(this)
        }
    }

}
