/*
 * Callback that receives the supervision details StateLayout and loads one of two things. With a
 * taskId, it loads the task record; without one, it loads the unit's full info. Either way it
 * fills the cards list and the org name. The branch that runs decides the row type: Dwlx rows for
 * a task, ListModel rows for a unit. The click handling in the cards setup depends on that
 * distinction.
 */
package net.quarelin.hes.ui.activity

import com.drake.brv.utils.setModels
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.statelayout.StateLayout
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.TaskRecordDetailsModel
import net.quarelin.hes.model.UnitDetilsModel

internal class SupervisionDetailsActivityCardsLoader(private val activity: SupervisionDetailsActivity) :
        Function2<StateLayout, Any?, Unit> {

    override fun invoke(stateLayout: StateLayout, tag: Any?) {
        // scope ties both requests to the StateLayout. A failure in either request or in reading
        // its response ends in catch, which shows the error state.
        stateLayout.scope {
            // With a task id the task record is loaded, otherwise the unit's details
            if (activity.taskId != null) {
                val task = Post<TaskRecordDetailsModel>("r1/mobile/GET_TASK_INFO") {
                    param("USER", Utility.user_selstion())
                    param("TASK_ID", activity.taskId)
                }
                val model = task.await()
                // The list and org name change only after await returns, so a failed request
                // leaves them as they were.
                activity.binding.rvCardsAdd.setModels(model.dwlx_list)
                activity.orgName.set(model.COMP_NAME)
            } else {
                val unitDetails = Post<UnitDetilsModel>("r1/mobile/bjddw/dwgl/findConpanyAllInfoById") {
                    param("ID", activity.id)
                }
                val model = unitDetails.await()
                // Unit-detail rows carry TYPE but no check-card id, so detection and
                // investigate-and-deal stay blocked for them.
                activity.binding.rvCardsAdd.setModels(model.DATA.LIST)
                activity.orgName.set(model.DATA.BJDDW)
            }
        }.catch {
            stateLayout.showError()
        }
    }
}
