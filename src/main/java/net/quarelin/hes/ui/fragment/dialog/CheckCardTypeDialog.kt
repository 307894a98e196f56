/*
 * Shows a bottom sheet listing the strings passed in the fragment arguments, and turns a tap on
 * one into a channel event carrying that string, after which the sheet closes. The list and the
 * optional event tag are read lazily from the arguments, so they must be set before the view is
 * built. The sheet also closes on the cancel button and whenever the host activity pauses.
 */
package net.quarelin.hes.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.drake.brv.utils.setup
import com.drake.channel.sendEvent
import com.drake.serialize.intent.bundle
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseBottomSheetDialogFragment
import net.quarelin.hes.databinding.DialogCheckCardTypeBinding

class CheckCardTypeDialog : BaseBottomSheetDialogFragment<DialogCheckCardTypeBinding>() {
    /**
     * Read from the arguments with no default value; its order is the row order, and a tapped
     * row's adapter position indexes back into this same list.
     */
    private val typeList: MutableList<String> by bundle()
    private val tags: String by bundle(defValue = "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_check_card_type, container, false)
    }

    override fun initView() {
        binding.v = this

        binding.rvType.setup {
            addType<String>(R.layout.item_check_card_type)

            // The adapter position picks the sent string, so tapping the second row sends
            // typeList[1].
            onClick(R.id.tv_type) {
                // Falls back to the default event tag when no tag was passed in
                sendEvent(
                    typeList[adapterPosition],
                    tags.ifEmpty { "check_card_type_event" }
                )
                dismiss()
            }
        }.models = typeList

        // Observes the activity's lifecycle rather than this fragment's, so the sheet is dismissed
        // as soon as the host activity pauses, for example when the user leaves the screen.
        requireActivity().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun close() {
                dismiss()
            }
        })
    }

    override fun initData() {
    }

    /**
     * Only the cancel id is handled here; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }
}
