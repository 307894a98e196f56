/*
 * Shows a unit's supervision records: it fetches the task list for the unit id from its arguments
 * and lists each task. Tapping a record or the add view opens SupervisionDetailsActivity with the
 * unit id and unit info, plus the record's TASK_ID when a record is tapped.
 */
package net.quarelin.hes.ui.fragment

import android.view.View
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.utils.scope
import com.drake.serialize.delegate.bundle
import com.drake.serialize.intent.startActivity
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentSuperviseRecordBinding
import net.quarelin.hes.model.TaskListModel
import net.quarelin.hes.ui.activity.SupervisionDetailsActivity

class SuperviseRecordFragment :
    BaseFragmentKT<FragmentSuperviseRecordBinding>(R.layout.fragment_supervise_record) {

    private val unitId: String by bundle("id")
    /**
     * Passed on unchanged to the details screen as unitInfoJson.
     */
    private val unitInfoJson: String by bundle("dwxx")

    override fun initView() {
        binding.v = this

        binding.rvRecord.setup {
            addType<TaskListModel.Info>(R.layout.item_supervise_record)
            onClick(R.id.root) {
                startActivity<SupervisionDetailsActivity>(
                    "id" to unitId,
                    "taskId" to getModel<TaskListModel.Info>().TASK_ID,
                    "unitInfoJson" to unitInfoJson,
                )
            }
        }

        // The showLoading call at the end of this chain runs this block for the first load.
        binding.state.onRefresh {
            scope {
                val record = Get<TaskListModel>("r1/mobile/PAGING_TASK") {
                    param("ID", unitId)
                }.await()

                val list = record.list
                binding.rvRecord.setModels(list)
                // An empty result swaps the list for the empty view.
                if (list.isEmpty()) {
                    binding.state.showEmpty()
                }
            }

        }.showLoading()
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add -> {
                // No taskId is passed here, unlike the row click.
                startActivity<SupervisionDetailsActivity>(
                    "id" to unitId,
                    "unitInfoJson" to unitInfoJson,
                )
            }
        }
    }
}
