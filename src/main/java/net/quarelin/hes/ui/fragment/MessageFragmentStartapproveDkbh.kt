/*
 * Rejects the message's task by posting its RWID and the selected user to the reject endpoint,
 * then toasts the reply's MSG and refreshes the pager.
 */
package net.quarelin.hes.ui.fragment

import com.drake.net.Post
import com.drake.tooltip.toast
import kotlinx.coroutines.coroutineScope
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.PatrolModel

suspend fun MessageFragment.startapproveDkbh() {
    coroutineScope {
        val patrolModel: PatrolModel = Post<PatrolModel>("r1/mobile/bjddw/dkgl/reject", null) {
            param("USER", Utility.user_selstion())
            param("ID", messageModel.RWID)
            // SPYJ is a fixed text, so every quick reject sends the same comment.
            param("SPYJ", "快速驳回,问题自查")
        }.await()
        toast(patrolModel.MSG)
        binding.pager.refresh()
    }
}
