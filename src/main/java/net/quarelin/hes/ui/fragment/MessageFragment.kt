/*
 * Shows the current user's pending tasks in a refreshable list, and lets each row be approved or
 * rejected. A tap on a row button stores that row's model in messageModel, then picks a request by
 * the row's RWLX. Each request runs under scopeDialog, reports the server's MSG in a toast, and
 * usually refreshes the pager. initData starts the first load: autoRefresh runs the onRefresh
 * block set up in initView, so the list must be bound before initData is called.
 */
package net.quarelin.hes.ui.fragment

import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.openActivity
import com.drake.tooltip.toast

import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentMessageBinding
import net.quarelin.hes.files.t00.m01_dkgl_Activity
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.AjModel
import net.quarelin.hes.model.MessageModel
import net.quarelin.hes.model.MessageModel.DataModel
import net.quarelin.hes.model.PatrolModel
import net.quarelin.hes.ui.activity.FileCardManagementActivity

import org.json.JSONObject

class MessageFragment :
    BaseFragmentKT<FragmentMessageBinding>(R.layout.fragment_message) {

    /**
     * Holds the row whose button was tapped last; every start* method reads it instead of taking
     * an argument, so it must be set before any of them runs or lateinit access throws.
     */
    internal lateinit var messageModel: DataModel

    override fun initView() {
        binding.rvOption.setup {
            addType<DataModel>(R.layout.item_message)
            // One handler serves both buttons. An RWLX other than 2, 1 or 10 matches no branch, so
            // the tap sends nothing.
            onClick(R.id.tv_tongyi, R.id.tv_bohui) {
                // The field is set before dispatch so the coroutine started inside each start*
                // method sees this row, even if another row is tapped later.
                messageModel = getModel<DataModel>()
                when (it) {
                    R.id.tv_tongyi -> {
                        // RWLX selects which approval request is sent
                        when (getModel<DataModel>().RWLX) {
                            2 -> {
                                startPatrol()
                            }
                            1 -> {
                                startapproveDk()
                            }
                            10 -> {
                                startAj()
                            }
                        }
                    }

                    R.id.tv_bohui -> {
                        // RWLX selects which rejection request is sent
                        when (getModel<DataModel>().RWLX) {
                            2 -> {
                                startPatrolBh()
                            }
                            1 -> {
                                startapproveDkbh()
                            }
                            10 -> {
                                startAjBh()
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
        binding.pager.onRefresh {
            // Plain scope is used here rather than scopeDialog, since the pager shows its own
            // refresh indicator.
            scope {
                val data = JSONObject()
                // The same user value is sent in the list request and in the approve and reject
                // requests, so the list and those actions concern one user.
                data.put("USER", Utility.user_selstion())
                val model = Post<MessageModel>("r1/mobile/RCJD_RW_LIST") {
                    json(data)
                }.await()
                // The trailing lambda reports that no further page exists, so one request fetches
                // the whole list and load-more stays off.
                addData(model.list) { false }
            }
        }
    }

    override fun initData() {
        // Triggers the onRefresh block above, which loads the list for the first time.
        binding.pager.autoRefresh()
    }

    private fun startAjBh() {
        scopeDialog {
            val data = JSONObject()
            data.put("ID", messageModel.ID)
            data.put("RWID", messageModel.RWID)
            data.put("RWLX", messageModel.RWLX)
            data.put("DWMC", messageModel.DWMC)
            // HTTPCA is a full URL, hence absolutePath, unlike the relative paths used for the
            // list and the other requests.
            Post<AjModel>(Utility.HTTPCA, absolutePath = true) {
                json(data)
            }.await().apply {
                // Reply codes 000 and 993 both toast and reload the list. Code 990 opens the
                // record screen and leaves the list as it is. Any other code does nothing, with no
                // message shown.
                if (this.CODE == "000") {
                    toast(this@MessageFragment, this.MSG)
                    binding.pager.refresh()
                } else if (this.CODE == "990") {
                    // The same three extras are passed from startAj for code 990, so the record
                    // screen opens in one mode for both paths.
                    openActivity<m01_dkgl_Activity>(
                        "TypeNumber" to "12",
                        "Sourcetype" to "03",
                        "Bjdwmc" to messageModel.DWMC
                    )
                } else if (this.CODE == "993") {
                    toast(this@MessageFragment, this.MSG)
                    binding.pager.refresh()
                }
            }
        }
    }

    // CODE 991 loads the unit and opens its file card, 990 opens the local record screen
    private fun startAj() {
        scopeDialog {
            val data = JSONObject()
            data.put("RWID", messageModel.RWID)
            data.put("RWLX", messageModel.RWLX)
            data.put("DWMC", messageModel.DWMC)
            data.put("ID", messageModel.ID)
            val model = Post<AjModel>("r1/mobile/detailedInfo") {
                json(data)
            }.await()
            // The 991 path needs a second request that returns a raw string, which is passed on
            // unparsed as the dwxx extra next to the unit id.
            if (model.CODE == "991") {
                val information = Post<String>("r1/mobile/GetFirstdw") {
                    json(JSONObject().put("DWID", model.DWID))
                }.await()
                openActivity<FileCardManagementActivity>("id" to model.DWID, "dwxx" to information)
            } else if (model.CODE == "990") {
                openActivity<m01_dkgl_Activity>(
                    "TypeNumber" to "12",
                    "Sourcetype" to "03",
                    "Bjdwmc" to messageModel.DWMC
                )
            } else if (model.CODE == "993") {
                toast(this@MessageFragment, model.MSG)
                binding.pager.refresh()
            } else if (model.CODE == "000") {
                toast(this@MessageFragment, model.MSG)
                binding.pager.refresh()
            }
        }
    }

    // approve, task type 2
    private fun startPatrol() {
        scopeDialog {
            val data = JSONObject()
            data.put("USER", Utility.user_selstion())
            // The server's ID parameter takes the row's RWID, not its ID field.
            data.put("ID", messageModel.RWID)
            Post<PatrolModel>("r1/mobile/RCJD_RW_SPTY") {
                json(data)
            }.await().apply {
                toast(this@MessageFragment, this.MSG)
                binding.pager.refresh()
            }
        }
    }

    // reject, task type 2
    private fun startPatrolBh() {
        scopeDialog {
            val data = JSONObject()
            data.put("USER", Utility.user_selstion())
            data.put("ID", messageModel.RWID)
            Post<PatrolModel>("r1/mobile/RCJD_RW_SPBH") {
                json(data)
            }.await().apply {
                toast(this@MessageFragment, this.MSG)
                binding.pager.refresh()
            }
        }
    }

    // approve, task type 1
    private fun startapproveDk() {
        scopeDialog {
            // Approve and reject for task type 1 share this GET endpoint and differ only in TYPE:
            // 2 here, 4 in startapproveDkbh. OPT_INFO carries a fixed opinion text.
            Get<PatrolModel>(Utility.HTTPTASKAUDITSPTY, absolutePath = true) {
                param("USER", Utility.user_selstion())
                param("TYPE", "2")
                param("YSRWBH", messageModel.RWID)
                param("OPT_INFO", "同意")
            }.await().apply {
                toast(this@MessageFragment, this.MSG)
                binding.pager.refresh()
            }
        }
    }

    // reject, task type 1
    private fun startapproveDkbh() {
        scopeDialog {
            Get<PatrolModel>(Utility.HTTPTASKAUDITSPTY, absolutePath = true) {
                param("USER", Utility.user_selstion())
                // TYPE 4 marks this call as a rejection on the shared endpoint.
                param("TYPE", "4")
                param("YSRWBH", messageModel.RWID)
                param("OPT_INFO", "驳回")
            }.await().apply {
                toast(this@MessageFragment, this.MSG)
                binding.pager.refresh()
            }
        }
    }

}
