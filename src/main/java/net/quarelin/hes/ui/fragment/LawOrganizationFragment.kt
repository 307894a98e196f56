/*
 * Shows a paged, searchable list of laws filtered by a type code, and keeps a second list of items
 * the user has picked. initView fixes the type from the JCKLX argument and sets up both lists, and
 * initData connects pull-to-refresh to the POST query. Item clicks do not change the selection
 * directly: they send channel events ("add_data", "delete_data") that the receivers in initData
 * handle by changing mSelectedList and rebinding the selected list. initView must run before
 * onClick, because it sets mInputMethodManager.
 */
package net.quarelin.hes.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.channel.receiveTag
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.newTask
import com.drake.serialize.intent.withArguments
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentLawOrganizationBinding
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.LawModel
import net.quarelin.hes.ui.activity.LawOrganizationAddActivity
import net.quarelin.hes.ui.fragment.dialog.CheckCardTypeDialog

class LawOrganizationFragment :
    BaseFragmentKT<FragmentLawOrganizationBinding>(R.layout.fragment_law_organization) {

    /**
     * Read from the fragment arguments, defaulting to empty; when empty the type stays "" and the
     * type selector stays clickable.
     */
    private var JCKLX: String by bundle("") //检查库类型
    private lateinit var mInputMethodManager: InputMethodManager
    var mTypeId: String = "" //法律法规类型
    val mPageSize: Int = 10 //每页显示多少条数据
    val mSelectedList = arrayListOf<LawModel.DataList>() //选中的数据列表

    override fun initView() {
        binding.v = this
        mInputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (JCKLX.isNotEmpty()) { //判断检查库类别文字是否存在
            // These codes map straight to fixed type ids without looking up the resource arrays.
            if (JCKLX == "SJYYS") {
                mTypeId = "02"
                binding.tvType.text = "生活饮用水"
            } else if (JCKLX == "ZYJK" || JCKLX == "ZYBYRDW") {
                mTypeId = "03"
                binding.tvType.text = "职业卫生"
            } else {
                // If JCKLX matches no abbreviation, index stays 0 and the first type is used; on
                // duplicate abbreviations the last match wins. The abbreviation, name and id
                // arrays must line up by position.
                var index: Int = 0
                val JCKLXNames =
                    resources.getStringArray(R.array.law_type_name_abbreviation)
                JCKLXNames.forEachIndexed { position, string ->
                    if (JCKLX == string) {
                        index = position
                    }
                }
                val itemNames = resources.getStringArray(R.array.law_type_name)
                val nameList = itemNames.toMutableList()
                val itemIds = resources.getStringArray(R.array.law_type_id)
                val idList = itemIds.toMutableList()
                mTypeId = idList[index]
                binding.tvType.text = nameList[index]
            }
            // Once the type comes from the argument, the user cannot change it.
            binding.rlTypeBg.isEnabled = false //禁用掉下拉选择法律法规类型的点击事件
        }

        //法律法规列表
        binding.recycleView.setup {
            addType<LawModel.DataList>(R.layout.item_law_default)
            // A row tap sends the item's WFXWID under the "show_type_details" tag for any receiver
            // of that tag.
            onClick(R.id.root, R.id.tv_add) { viewId -> val holder = this
                when (viewId) {
                    R.id.root -> { //查看详情
                        sendEvent(holder.getModel<LawModel.DataList>().WFXWID, "show_type_details")
                    }
                    R.id.tv_add -> { //添加对应的法律法规
                        // contains relies on DataList equality, so an equal item already in the
                        // selection blocks the add.
                        if (!mSelectedList.contains(holder.getModel<LawModel.DataList>())) {
                            sendEvent(holder.getModel<LawModel.DataList>(), "add_data")
                        } else {
                            toast("该类型已经添加,请勿重复添加")
                        }
                    }
                }
            }
        }

        //已选中的法律法规显示
        binding.selectedRecycleView.setup {
            addType<LawModel.DataList>(R.layout.item_law_selected)
            onClick(R.id.tv_delete) { viewId -> val holder = this
                when (viewId) {
                    R.id.tv_delete -> {
                        sendEvent(holder.getModel<LawModel.DataList>(), "delete_data")
                    }
                }
            }
        }
    }

    override fun initData() {
        //下拉刷新,上拉加载更多
        binding.pageRefresh.onRefresh {
            // index is the page number kept by the refresh layout; each request sends the current
            // keyword and mTypeId.
            scope {
                //获取法律法规列表
                val response: LawModel = Post<LawModel>("r1/gfyy/getContentListWithOffenUseWord") {
                    param("PAGESIZE", mPageSize)
                    param("PAGENUMBER", index)
                    param("USER", Utility.user_selstion())
                    param("content", binding.etLawKetWord.text.toString())
                    param("type", mTypeId)
                    param("FROMSYSTEM", "MB")
                    param("isLocalQuery", true)
                }.await()

                //法律法规总条数显示
                binding.tvTotalSize.text = "总计:%s条".format(response.totalRow)
                //把法律法规列表数据显示到界面
                addData(response.list, binding.recycleView.bindingAdapter) {
                    // Returns whether more pages exist. For example, totalRow 25 with page size 10
                    // gives remainder 5, so 3 pages, and loading continues while index < 3.
                    // totalRow 20 gives exactly 2 pages.
                    when (response.totalRow % mPageSize) {
                        0 -> index < (response.totalRow / mPageSize)
                        else -> index < (response.totalRow / mPageSize + 1)
                    }
                }
            }
        }

        //清空已选择项
        receiveTag("cancel_selected") {
            // The list is rebound after clearing, so the selected view empties too.
            mSelectedList.clear()
            binding.selectedRecycleView.setModels(mSelectedList)
        }

        //选择法律法规
        receiveEvent<String>("law_org_type") {
            binding.tvType.text = it
            // The chosen name is mapped back to an id by its position; an unknown name falls back
            // to index 0.
            var index: Int = 0
            val typeNames = resources.getStringArray(R.array.law_type_name)
            typeNames.forEachIndexed { position, string ->
                if (string == it) {
                    index = position
                }
            }
            val itemIds = resources.getStringArray(R.array.law_type_id)
            val idList = itemIds.toMutableList()
            mTypeId = idList[index]
            // Reloads from the first page with the new type.
            binding.pageRefresh.autoRefresh()
        }

        //删除已选择项中的某一项
        receiveEvent<LawModel.DataList>("delete_data") {
            // Removes the first equal element only.
            mSelectedList.remove(it)
            binding.selectedRecycleView.setModels(mSelectedList)
        }

        //添加已选择项
        receiveEvent<LawModel.DataList>("add_data") {
            // Duplicates are blocked at the click site, not here.
            mSelectedList.add(it)
            binding.selectedRecycleView.setModels(mSelectedList)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_company_query -> { //查询法律法规
                // Hides the keyboard before refreshing so the results are not covered.
                if (mInputMethodManager.isActive) {
                    mInputMethodManager.hideSoftInputFromWindow(
                        binding.etLawKetWord.applicationWindowToken,
                        0
                    )
                }
                binding.pageRefresh.autoRefresh()
            }
            R.id.tv_add -> { //新增法律法规
                context?.let { context ->
                    val startIntent = Intent(context, LawOrganizationAddActivity::class.java)
                    // Passes the same library type on to the add screen.
                    startIntent.withArguments("JCKLX" to JCKLX)
                    if (context !is Activity) {
                        startIntent.newTask()
                    }
                    context.startActivity(startIntent)
                }
            }
            R.id.rl_type_bg -> { //选择法律法规的类型
                val itemList =
                    resources.getStringArray(R.array.law_type_name).toMutableList()
                val dialog = CheckCardTypeDialog()
                // The tag matches the "law_org_type" receiver in initData, which applies the
                // chosen name.
                dialog.arguments = bundleOf(
                    "typeList" to itemList,
                    "tags" to "law_org_type"
                )
                // Throws if the fragment is not attached to an activity.
                dialog.show(activity?.supportFragmentManager!!, "law_org_type")
            }
        }
    }

    /**
     * Returns mSelectedList itself rather than a copy, so callers see any later changes.
     */
    fun getSelectedData(): List<LawModel.DataList> = mSelectedList

}
