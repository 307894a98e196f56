/*
 * Offers a bottom sheet for one photo, identified by an index passed in the arguments. Choosing
 * view or replace sends that index as a channel event with a matching tag, so a receiver can tell
 * which photo and which action was picked. Any handled click then dismisses the sheet.
 */
package net.quarelin.hes.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.channel.sendEvent
import com.drake.serialize.intent.bundle
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseBottomSheetDialogFragment
import net.quarelin.hes.databinding.DialogHandlePhotoBinding

class HandlePhotoDialog : BaseBottomSheetDialogFragment<DialogHandlePhotoBinding>() {
    /**
     * Sent back unchanged and never read otherwise, so it only identifies the photo to the event
     * receiver.
     */
    private val index: Int by bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_handle_photo, container, false)
    }

    override fun initView() {
        binding.v = this
    }

    override fun initData() {
    }

    /**
     * With index 2, tapping tv_replace sends 2 under "replace_photo_event" and then closes; any
     * other id just closes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_view -> {
                sendEvent(index, "view_photo_event")
            }

            R.id.tv_replace -> {
                sendEvent(index, "replace_photo_event")
            }
        }

        dismiss()
    }
}
