/*
 * Shows a dialog with a text field for a reason. On submit, it posts the message's ID and the
 * typed reason as one JSON string under DATA. When the reply's CODE is "000", it toasts the
 * reply's MSG and refreshes the pager.
 */
package net.quarelin.hes.ui.fragment

import android.app.AlertDialog
import android.widget.EditText
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.model.AjModel
import org.json.JSONObject

fun MessageFragment.startAjBh() {
    val reasonInput = EditText(activity)

    AlertDialog.Builder(activity).run {
        setTitle(R.string.ajts)
        setView(reasonInput)
        setPositiveButton(R.string.submit) { dialog, which ->
            scopeDialog {
                val jsonRequest = JSONObject().apply {
                    put("ID", messageModel.ID)
                    put("reason", reasonInput.text.toString())
                }
                val ajbh = Post<AjModel>("r1/mobile/noQuoterReason") {
                    param("DATA", jsonRequest.toString())
                }
                val ajResponse = ajbh.await()
                // Any other CODE is dropped silently, with no toast and no refresh.
                if (ajResponse.CODE == "000")    {
                    this@startAjBh.toast(ajResponse.MSG)
                    binding.pager.refresh()
                }
            }
        }
        show()
    }
}
