/*
 * Shows a paged, optionally name-filtered list of entities whose kind comes from the "type"
 * argument, and sends row taps and the empty-state add action to activities chosen by that type.
 * Each refresh posts the user, type, page and optional company name, then updates the empty-state
 * panel, the total and whether more pages exist. A "selected_tablayout" event sets the company
 * name and reloads. For type "01", adding goes through a card-type dialog whose choice comes back
 * as an event. Returning from any activity started with the shared request code reloads the list.
 */
package net.quarelin.hes.ui.fragment

import com.google.gson.Gson
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.startActivity
import com.drake.serialize.intent.startActivityForResult
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentDocManageBinding
import net.quarelin.hes.files.t00.m01_dkgl_Activity
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.QueryConpanyEntityInfoModel
import net.quarelin.hes.ui.activity.DailySupervisionActivity
import net.quarelin.hes.ui.activity.DocProvincialInstitutionsAddActivity
import net.quarelin.hes.ui.activity.DocumentSupervisionRecordActivity
import net.quarelin.hes.ui.fragment.dialog.CheckCardTypeDialog
import net.quarelin.hes.unlicensed.M12_WZ_DW

class DocManageFragment : BaseFragmentKT<FragmentDocManageBinding>(R.layout.fragment_doc_manage){

    /**
     * 接受参数
     * */
    private val type: String by bundle()

    private val mQueryConpanyEntityInfoUrl = "r1/mobile/bjddw/dwgl/queryConpanyEntityInfo"

    private val mPageSize = 20

    /**
     * Shared by all three add paths so onActivityResult reloads after any of them, whatever result
     * code comes back.
     */
    private val OPEN_ACTIVITY_REQUESTCODE = 0x1

    /**
     * Empty until a "selected_tablayout" event arrives; while empty no BJDDW filter is sent. It is
     * also passed to the add screens.
     */
    private var mCompanyName = ""

    /**
     * 重写onclick
     * */

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.ll_no_query_company_info_is_add -> {
                when(type){
                    "01" -> {
                        // The dialog gets the display names; the chosen name comes back through
                        // "check_card_type_event" below.
                        val typeList = resources.getStringArray(R.array.file_card_type).toMutableList()
                        val dialog = CheckCardTypeDialog()
                        dialog.arguments = bundleOf(
                            "typeList" to typeList
                        )
                        dialog.show(activity!!.supportFragmentManager, "check_type")
                    }
                    "02" -> { //未登记
                        startActivityForResult<M12_WZ_DW>(OPEN_ACTIVITY_REQUESTCODE,"companyName" to mCompanyName)
                    }
                    "03" -> { //省直部门
                        startActivityForResult<DocProvincialInstitutionsAddActivity>(OPEN_ACTIVITY_REQUESTCODE,"companyName" to mCompanyName)
                    }
                }
            }
        }
    }

    override fun initView() {
        binding.v = this
    }

    override fun initData() {
        binding.recycleView.setup {
            addType<QueryConpanyEntityInfoModel.DataList>(R.layout.item_doc_manage)
            onClick(R.id.root) {
                when(type){
                    "01" -> {
                        // The whole row is also serialized to JSON, so the next screen receives
                        // every field, not only DWID.
                        startActivity<DailySupervisionActivity>("id" to (getModel<QueryConpanyEntityInfoModel.DataList>().DWID), "dwxx" to Gson().toJson(getModel<QueryConpanyEntityInfoModel.DataList>()))
                    }
                    "02","03" -> {//未登记，其他省直部门
                        startActivity<DocumentSupervisionRecordActivity>("id" to (getModel<QueryConpanyEntityInfoModel.DataList>().DWID))
                    }
                }

            }
        }
        binding.pageRefresh.apply {
            onRefresh {
                scope {
                    val companyInfo = Post<QueryConpanyEntityInfoModel>(mQueryConpanyEntityInfoUrl) {
                        param("USER", Utility.user_selstion())
                        param("TYPE", type)
                        param("pageSize", mPageSize)
                        param("pageNumber", index)
                        if (Utility.isNotNull(mCompanyName)) {
                            param("BJDDW", mCompanyName)
                        }
                    }.await()
                    // The empty-state panel appears only when the first page has no rows; an empty
                    // later page hides it.
                    if (index == 1 && companyInfo.list.isEmpty()){
                        binding.llNoQueryCompanyInfoIsAdd.visibility = View.VISIBLE
                    } else {
                        binding.llNoQueryCompanyInfoIsAdd.visibility = View.GONE
                    }

                    binding.tvTotalSize.text = "总计:%s条".format(if (Utility.isNotNull(companyInfo.totalRow)) companyInfo.totalRow else "0")
                    addData(companyInfo.list, binding.recycleView.bindingAdapter){
                        // Reports whether more pages remain by comparing the page index with
                        // ceil(total / mPageSize). For total 45, 45 % 20 is 5, so there are 3
                        // pages: index 2 loads more and index 3 stops. Total 40 gives exactly 2
                        // pages. A missing total counts as 0, so no further page is requested.
                        val size = if (Utility.isNotNull(companyInfo.totalRow)) companyInfo.totalRow else "0"
                        if (size.toInt() % mPageSize == 0) index < size.toInt() / mPageSize
                        else index < (size.toInt() / mPageSize + 1)
                    }
                }
            }
        }.showLoading()

        receiveEvent<String>("selected_tablayout") {
            mCompanyName = it
            binding.pageRefresh.autoRefresh()
        }

        //获取查询证件类型
        receiveEvent<String>("check_card_type_event") {
            // Finds the chosen name's position in file_card_type and reads the code at the same
            // position in file_card_type_code, so both arrays must keep the same order.
            val cardType = Utility.SearchStringArrayValue(R.array.file_card_type_code,Utility.SearchStringArrayIndexWithValue(R.array.file_card_type,it))
            startActivityForResult<m01_dkgl_Activity>(OPEN_ACTIVITY_REQUESTCODE,"TypeNumber" to cardType,"Sourcetype" to "03","Bjdwmc" to mCompanyName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_ACTIVITY_REQUESTCODE){
            binding.pageRefresh.autoRefresh()
        }
    }
}
