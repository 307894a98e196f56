/*
 * Dialog button listener whose click does nothing.
 */
package net.quarelin.hes.ui.activity

import android.content.DialogInterface

object ShowHandleCardNoOpListener:DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {

    }

}
