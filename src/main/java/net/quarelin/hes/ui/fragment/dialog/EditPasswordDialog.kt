/*
 * Shows a dialog with one text field. Confirming sends the typed text as a channel event tagged
 * "change_password_event". Any click handled here closes the dialog, whether or not text was sent.
 */
package net.quarelin.hes.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.channel.sendEvent
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseDialogFragment
import net.quarelin.hes.databinding.DialogEditTextBinding
import net.quarelin.hes.utils.component.dialog.setPercentageWidth

class EditPasswordDialog : BaseDialogFragment<DialogEditTextBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Width is set as a fraction, 0.75, before the layout is inflated.
        setPercentageWidth(0.75f)
        return inflater.inflate(R.layout.dialog_edit_text, container, false)
    }

    override fun initView() {
        binding.v = this
    }

    override fun initData() {
    }

    /**
     * The dismiss sits outside the when, so every click routed here closes the dialog; only
     * tv_confirm sends the text first, as typed, even if it is empty.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                sendEvent(
                    binding.etText.text.toString(),
                    "change_password_event"
                )
            }
        }

        dismiss()
    }
}
