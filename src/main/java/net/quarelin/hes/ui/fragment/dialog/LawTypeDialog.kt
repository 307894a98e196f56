/*
 * Shows a bottom sheet that lists law types taken from the fragment's arguments through the bundle
 * delegate. Tapping a row broadcasts that row's adapter position on the "check_calss_event" tag
 * and closes the sheet, and the cancel view closes it without sending anything.
 */
package net.quarelin.hes.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drake.brv.utils.setup
import com.drake.channel.sendEvent
import com.drake.serialize.delegate.bundle

import net.quarelin.hes.R
import net.quarelin.hes.base.BaseBottomSheetDialogFragment
import net.quarelin.hes.databinding.DialogLawTypeBinding
import net.quarelin.hes.model.LawTypeSelectedModel

class LawTypeDialog : BaseBottomSheetDialogFragment<DialogLawTypeBinding>() {

    private val typeList: MutableList<LawTypeSelectedModel> by bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it has to run here in
        // onCreate, ahead of onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_law_type, container, false)
    }

    override fun initView() {
        binding.let {
            // Exposes this fragment to the layout as variable v, which is how views declared in
            // the layout can reach onClick below.
            it.v = this
            it.rvType.setup {
                addType<LawTypeSelectedModel>(R.layout.item_law_type)

                onClick(R.id.tv_type) {
                    // Only the index is sent, not the model, so a receiver must look it up in a
                    // list in the same order as typeList.
                    sendEvent(adapterPosition, "check_calss_event")
                    dismiss()
                }
            }.models = typeList
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> dismiss()
        }
    }
}
