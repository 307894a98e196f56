/*
 * Sends the message's RWID and the selected user to the approve or the delete-approval endpoint,
 * then shows the reply's MSG and refreshes the pager.
 */
package net.quarelin.hes.ui.fragment

import com.drake.net.Post
import com.drake.tooltip.toast
import kotlinx.coroutines.coroutineScope
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.PatrolModel

suspend fun MessageFragment.startapproveDk() {
    coroutineScope {
        // OPERATE 1 or 3 approves; any other value, such as 0 or 2, deletes the approval.
        val patrolModel: PatrolModel = if (messageModel.OPERATE == 1 || messageModel.OPERATE == 3) {//同意
            Post<PatrolModel>("r1/mobile/bjddw/dkgl/approve", null) {
                param("USER", Utility.user_selstion())
                param("ID", messageModel.RWID)
            }.await()
        } else {//撤销
            Post<PatrolModel>("r1/mobile/bjddw/dkgl/deleteApprove", null) {
                param("USER", Utility.user_selstion())
                param("ID", messageModel.RWID)
            }.await()
        }
        // If await throws, this toast and the refresh below never run.
        toast(patrolModel.MSG)
        binding.pager.refresh()
    }
}
