/*
 * Shows a unit's details and its list of supervision types, and opens card maintenance for one of
 * them. Each refresh posts the unit id, binds the reply and sets the list. Between those steps,
 * oldDataProcessing fills cardTypeArr, fetches supervisor info and fills daughterCardInfoList and
 * randomTaskList, so they are ready once items can be clicked. A click on an item's more button
 * shows a popup. Its entry runs startCardMaintenance, which reads unitModel, unitInfo and those
 * arrays and launches m01_dkgl_Activity with them.
 */
package net.quarelin.hes.ui.fragment

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.drake.brv.listener.throttleClick
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.withArguments
import com.drake.tooltip.toast
import kotlinx.coroutines.job
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentProfessionDetailsBinding
import net.quarelin.hes.databinding.ItemProfessionBinding
import net.quarelin.hes.files.t00.m01_dkgl_Activity
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.PersonnelNumModel
import net.quarelin.hes.model.UnitDetilsModel
import net.quarelin.hes.model.UserModel
import net.quarelin.hes.utils.px
import net.quarelin.hes.utils.component.net.utils.jsonData
import org.json.JSONObject

class ProfessionDetailsFragment :
    BaseFragmentKT<FragmentProfessionDetailsBinding>(R.layout.fragment_profession_details) {

    /**
     * 监管员列表
     */
    var supervisorList: String = ""

    /**
     * 监管员数量
     */
    var supervisorNum: Int = 0

    /**
     * Replaced on every more-button click; only the latest popup is kept for dismissal.
     */
    private var mPopupWindow: PopupWindow? = null

    /**
     * 单位id
     */
    private val unitId by bundle<String>("id")

    /**
     * 单位信息
     */
    private val unitInfoJson by bundle<String>("dwxx")

    /**
     * JSONObject 单位信息
     */
    lateinit var unitInfo: JSONObject

    /**
     * Assigned on each refresh; the CRB branch of startCardMaintenance searches its LIST for an
     * enabling entry.
     */
    lateinit var unitModel: UnitDetilsModel.DataModel

    /**
     * 子卡信息，下标与 m02_dwlx_id 对应
     */
    lateinit var daughterCardInfoList: Array<String>

    /**
     * 随机任务列表
     */
    lateinit var randomTaskList: Array<String>

    // 卡片类型名称，与单位列表下标对应
    private lateinit var cardTypeArr: Array<String>

    /**
     * Set only from the JGJB field of a YL daughter card reply.
     */
    private var medicalLevel: String = ""

    override fun initData() {

    }

    override fun initView() {
        // Parsed from the "dwxx" argument before any refresh, because startCardMaintenance and
        // oldDataProcessing read per-type ids from it.
        unitInfo = JSONObject(unitInfoJson)

        binding.rvSupervisionType.setup {
            addType<UnitDetilsModel.DataModel.ListModel> { R.layout.item_profession }
            onClick(R.id.fl_more) {
                val model = getModel<UnitDetilsModel.DataModel.ListModel>()
                val ivMore = getBinding<ItemProfessionBinding>().ivMore
                // adapterPosition indexes cardTypeArr, which oldDataProcessing builds in the same
                // order as LIST.
                showMorePopupWindow(model, ivMore, adapterPosition)
            }
        }


        // showLoading below starts this refresh. unitModel is assigned before the processing step,
        // and the models are set only after it, so clicks never see unset arrays.
        binding.state.onRefresh {
            scope {
                val model = Post<UnitDetilsModel>("r1/mobile/bjddw/dwgl/findConpanyAllInfoById") {
                    param("ID", unitId)
                }.await()

                unitModel = model.DATA

                binding.m = model.DATA

                oldDataProcessing(model.DATA)

                binding.rvSupervisionType.setModels(model.DATA.LIST)

            }

        }.showLoading()
    }


    /**
     * 点击更多 独立窗口
     */
    fun showMorePopupWindow(
        model: UnitDetilsModel.DataModel.ListModel,
        view: View,
        index: Int
    ) {
        // 获取自定义布局文件pop_card_maintenance_more.xml的视图
        val customView = layoutInflater.inflate(
            R.layout.pop_card_maintenance_more,
            null
        )
        // 设置tv_card_maintenance的点击事件
        customView.findViewById<TextView>(R.id.tv_card_maintenance)!!.throttleClick {
            // Maintenance starts before the popup is dismissed; the request then runs in its own
            // dialog scope.
            startCardMaintenance(model, index)
            mPopupWindow?.dismiss()
        }

        // 创建PopupWindow对象，指定宽度和高度为自适应大小
        mPopupWindow =
            PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // Drops below the more icon, aligned to the end and shifted left by (-73).px().
        mPopupWindow?.showAsDropDown(view, (-73).px(), 0, Gravity.END)
    }

    /**
     * 打开卡片维护
     */
    private fun startCardMaintenance(
        model: UnitDetilsModel.DataModel.ListModel,
        index: Int
    ) {
        scopeDialog {
            // Levels 4 and 5 look up supervisors first, by guid for level 4 and guidVillage for
            // level 5. An empty result only shows a toast, and the flow below still runs.
            if (UserModel.level == "4" || UserModel.level == "5") {
                val supervisorInfo = Post<PersonnelNumModel>("r1/mobile/SUPERVISE_AREA_PAGING") {
                    param("GUID", if (UserModel.level == "4") UserModel.guid else UserModel.guidVillage)
                }.await()
                if (supervisorInfo.totalPage <= 0) {
                    toast("街道需要设置2名联点监督员，在首页我的---个人信息里面设置")
                }
            }


            // CRB 类型：需有已可变更的养老或 XYAQ 单位才打开
            if (model.TYPE == "CRB") {
                // YLID takes precedence; XYAQID is checked only when YLID is empty. If neither is
                // set, or no LIST entry matches, nothing opens.
                if (unitInfo.optString("YLID", "").isNotEmpty()) {
                    unitModel.LIST.forEach {
                        // An entry enables opening when it has a user id other than "0" and
                        // ISCHANGE is 1. The activity is launched once for each matching entry.
                        if (it.TYPE == "YL" && it.USERID.isNotEmpty() && it.USERID != "0" && it.ISCHANGE == 1) {
                            openCardMaintenance(cardTypeArr[index], "01")
                        }
                    }
                } else if (unitInfo.optString("XYAQID", "").isNotEmpty()) {
                    unitModel.LIST.forEach {
                        if (it.TYPE == "XYAQ" && it.USERID.isNotEmpty() && it.USERID != "0" && it.ISCHANGE == 1) {
                            openCardMaintenance(cardTypeArr[index], "01")
                        }
                    }
                }
            } else {
                openCardMaintenance(cardTypeArr[index], "01")
            }
        }
    }

    /**
     * Every caller passes "01" as type; code is the card type name from cardTypeArr.
     */
    private fun openCardMaintenance(code: String,
                                    type: String) {
        val pairs = mutableListOf<Pair<String, Any>>().apply {
            add("TypeNumber" to code)
            add("dwxx" to unitInfoJson)
            add("Qb_Arr_Zkxx" to daughterCardInfoList)
            add("Qb_Arr_Ssjre" to randomTaskList)
            add("Sourcetype" to type)
        }.toTypedArray()

        activity?.let {
            val intent = Intent(it, m01_dkgl_Activity::class.java).withArguments(*pairs)
            // Started through the host activity, so the result with request code 1 goes to the
            // activity's onActivityResult.
            it.startActivityForResult(intent, 1)
        }
    }


    /**
     * 旧的逻辑数据处理
     */
    suspend fun oldDataProcessing(m: UnitDetilsModel.DataModel) {
        // Built in LIST order from each entry's TYPE through two string-array resources, so index
        // i names LIST[i].
        cardTypeArr = Array(m.LIST.size) { "" }
        m.LIST.forEachIndexed { index, it ->
            cardTypeArr[index] = Utility.SearchStringArrayValue(
                R.array.m01_dwlx_name001,
                Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, it.TYPE)
            )
        }

        // This runs in its own scope, which the refresh waits for, so the cards show only once
        // daughterCardInfoList and randomTaskList, which opening card maintenance reads, are
        // assigned.
        scopeNetLife {
            //取得监管员信息
            val supervisorInfo = Post<PersonnelNumModel>("r1/mobile/SUPERVISE_AREA_PAGING") {
                // Any level other than 4 uses guidVillage here, unlike the check in
                // startCardMaintenance.
                param("GUID", if (UserModel.level == "4") UserModel.guid else UserModel.guidVillage)
            }.await()
            //监管员数量
            supervisorNum = supervisorInfo.totalPage
            //监管员数量 列表
            supervisorList = "${supervisorInfo.list}"

            // These resources are read as parallel arrays: index i of idArr, tableArr and codeArr
            // describes one card type.
            val idArr: Array<String> = resources.getStringArray(R.array.m02_dwlx_id)
            val tableArr: Array<String> = resources.getStringArray(R.array.m02_dwzk_table1)
            val codeArr: Array<String> = resources.getStringArray(R.array.dwlx_02_jd_coed)
            //根据单位里面的ID 来查询到对应表里面的信息
            daughterCardInfoList = Array(idArr.size) { "" }
            // randomTaskList is sized by tableArr but indexed by idArr positions, so tableArr must
            // be at least as long.
            randomTaskList = Array(tableArr.size) { "" }

            for (i in idArr.indices) {
                val key = idArr[i]

                // An absent key reads as an empty id, so that type is skipped like one not set.
                val id = unitInfo.optString(key, "")
                // An id of "0" is treated the same as no id: the task flag is "00" and the
                // daughter card stays empty.
                if (id.isNullOrEmpty() || id == "0") {
                    randomTaskList[i] = "00"
                    daughterCardInfoList[i] = ""
                    continue
                }

                val code = tableArr[i]
                // The raw reply string is stored unparsed as this type's daughter card info.
                val result = Post<String>("mobile/DWSBX_GET") {
                    jsonData("ID" to unitInfo.optString(key, ""), "DKLX" to code)
                }.await()

                daughterCardInfoList[i] = result

                //随机任务ID
                if (unitInfo.optString("ID_GJ", "").isNotEmpty()) {

                    // Requested again for every set type, with the same ID_GJ each time.
                    val resultIsSsj = Post<String>("mobile/IS_SSJ") {
                        jsonData("ID_GJ" to unitInfo.optString("ID_GJ", ""))
                    }.await()
                    // A reply that is not JSON throws here. The catch then logs it and stops the
                    // loop, and types not yet reached keep "".
                    val orgJsr = JSONObject(resultIsSsj)

                    val r = orgJsr.optString("CODE", "")
                    // A CODE of "000" marks a random task ("01"); any other or missing code gives
                    // "00".
                    if (r == "000") {
                        randomTaskList[i] = "01"
                    } else {
                        randomTaskList[i] = "00"
                    }
                    //YL 的子卡信息放到下标8，其余放到下标9
                    if (codeArr[i] == "YL") {
                        // Slots 8 and 9 are overwritten by each later YL or non-YL type, so the
                        // last one processed wins.
                        daughterCardInfoList[8] = result
                        medicalLevel = JSONObject(result).optString("JGJB")
                    } else {
                        daughterCardInfoList[9] = result
                    }
                } else {
                    randomTaskList[i] = "00"
                }
            }
        }.catch {
            // Any failure inside the block is only logged; the refresh still goes on to set the
            // models.
            Log.e("日志", "FileCardManagementActivity.kt.569 : $it")
        }.coroutineContext.job.children.forEach { it.join() }
    }
}
