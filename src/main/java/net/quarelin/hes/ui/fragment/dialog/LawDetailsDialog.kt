/*
 * Shows a bottom sheet with a piece of HTML text passed in the arguments, rendered as styled text
 * in a single view. It makes no other use of the text. The cancel button closes it.
 */
package net.quarelin.hes.ui.fragment.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.serialize.intent.bundle
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseBottomSheetDialogFragment
import net.quarelin.hes.databinding.DialogLawDetailsBinding

class LawDetailsDialog : BaseBottomSheetDialogFragment<DialogLawDetailsBinding>() {
    /**
     * Looked up under the explicit key "law_details", so callers must put the string under exactly
     * that key.
     */
    private val lawDetails: String by bundle("law_details")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_law_details, container, false)
    }

    override fun initView() {
        binding.v = this
        // Legacy mode puts two newlines between block elements; Html.fromHtml with a flags
        // argument needs API level 24 or newer.
        val result = Html.fromHtml(lawDetails, Html.FROM_HTML_MODE_LEGACY)
        binding.tvContent.text = result
    }

    override fun initData() {
    }

    /**
     * Only the cancel id closes the sheet; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }
}
