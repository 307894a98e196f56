/*
 * Lets the user narrow legal provisions through a four-level cascade (type, major, middle and
 * minor class) and then pages through the provisions under the chosen leaf. initData loads the
 * whole option tree once. Each selector row opens a LawTypeDialog with the current level's
 * entries. The picked index comes back through the "check_calss_event" channel and is read against
 * mType, which onClick sets just before showing the dialog. Once a leaf id is in mId,
 * pull-to-refresh pages through "r1/gfyy/getContentList" and fills the RecyclerView.
 */
package net.quarelin.hes.ui.activity

import android.view.View
import androidx.core.os.bundleOf
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.startActivity
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityLawOrganizationAddBinding
import net.quarelin.hes.model.LawModel
import net.quarelin.hes.model.LawOptionModel
import net.quarelin.hes.model.LawTypeSelectedModel
import net.quarelin.hes.ui.fragment.dialog.LawTypeDialog

/**
 * description：法律法规添加
 */
class LawOrganizationAddActivity :
    BaseToolbarActivity<ActivityLawOrganizationAddBinding>(R.layout.activity_law_organization_add) {
    //当前弹窗选择的层级: 0类型 1大类 2中类 3小类
    private var mType = 0
    /**
     * Optional preset type code from the launching intent; when non-empty the type is fixed and
     * its selector is disabled.
     */
    private var JCKLX: String by bundle("")
    private val mTypeList: ArrayList<LawOptionModel.DataList> = arrayListOf()
    private lateinit var mLawOptionModel: LawOptionModel
    private val mMaxClassList: ArrayList<LawOptionModel.DataList.MaxChildren> = arrayListOf()
    private val mCentreClassList: ArrayList<LawOptionModel.DataList.MaxChildren.CentreChildren> = arrayListOf()
    private val mMinClassList: ArrayList<LawOptionModel.DataList.MaxChildren.CentreChildren.MinChildren> = arrayListOf()
    /**
     * Id of the chosen leaf class sent as the "id" query parameter; empty means no query is
     * possible yet.
     */
    private var mId = ""
    private val mPageSize = 10
    /**
     * Type id of the current top-level choice, matched against tree ids and forwarded to the edit
     * screen as "TYPE".
     */
    private var mTypeId = ""
    override fun initView() {
        binding.v = this@LawOrganizationAddActivity
        setTitle("法律法规")

        // Resolves the preset code to a type id and label so the screen shows a type before the
        // tree arrives.
        if (JCKLX.isNotEmpty()) {
            when (JCKLX) {
                "SJYYS" -> {
                    mTypeId = "02"
                    binding.tvType.text = "生活饮用水"
                }
                "ZYJK", "ZYBYRDW" -> {
                    mTypeId = "03"
                    binding.tvType.text = "职业卫生"
                }
                else -> {
                    // The abbreviation, name and id arrays are read in parallel by position, so
                    // they must stay the same length and order.
                    val abbreviations = resources.getStringArray(R.array.law_type_name_abbreviation)
                    var index = 0
                    // If no abbreviation matches, index stays 0 and the first type is used; with
                    // duplicates the last match wins.
                    abbreviations.toMutableList().forEachIndexed { i, s ->
                        if (JCKLX == s) {
                            index = i
                        }
                    }
                    val nameList = resources.getStringArray(R.array.law_type_name).toMutableList()
                    val idList = resources.getStringArray(R.array.law_type_id).toMutableList()
                    mTypeId = idList[index]
                    binding.tvType.text = nameList[index]
                }
            }
            binding.rlTypeBg.isEnabled = false
        }

        binding.recycleView.setup {
            addType<LawModel.DataList>(R.layout.item_law_organization_add)
            onClick(R.id.root, R.id.tv_edit) {
                when (it) {
                    R.id.tv_edit -> {
                        // Opens the edit screen for the tapped row, passing its own fields plus
                        // the currently selected type id.
                        startActivity<LawOrganizationEditActivity>(
                                "WFXWID" to getModel<LawModel.DataList>().WFXWID,
                                "WFXW" to getModel<LawModel.DataList>().WFXW,
                                "TYPE" to mTypeId,
                                "JDYJ" to getModel<LawModel.DataList>().JDYJ
                        )
                    }
                }
            }
        }
    }

    override fun initData() {
        scopeDialog {
            // The tree request runs under a loading dialog; mLawOptionModel is only initialised
            // once it returns.
            mLawOptionModel = Post<LawOptionModel>("r1/gfyy/getTreeList").await()
            mTypeList.clear()
            mTypeList.addAll(mLawOptionModel.LIST)
            // With a preset type, the title from the server replaces the local label and that
            // type's major classes are loaded, so the major selector works without a type pick.
            if (JCKLX.isNotEmpty()) {
                for (item in mTypeList) {
                    if (item.id == mTypeId) {
                        binding.tvType.text = item.title
                        binding.rlTypeBg.isEnabled = false
                        mMaxClassList.clear()
                        if (item.children.isNotEmpty()) {
                            mMaxClassList.addAll(item.children)
                        }
                    }
                }

            }
        }
        // Paged loading is driven by the refresh layout, whose index is the page number about to
        // be requested.
        binding.pageRefresh.onRefresh {
            if (mId.isNotEmpty()) {
                //index是即将请求的页码
                scope {
                    val rw = Post<LawModel>("r1/gfyy/getContentList") {
                        param("id", mId)
                        param("PAGESIZE", mPageSize)
                        param("PAGENUMBER", index)
                    }.await()
                    binding.tvTotalSize.text = String.format("总计:%s条", rw.totalRow)
                    // The lambda tells the layout whether more pages exist. With totalRow 25 and
                    // page size 10 there are 3 pages, so loading continues while index is below 3.
                    // With totalRow 20 it stops after page 2.
                    addData(rw.list, binding.recycleView.bindingAdapter) {
                        if (rw.totalRow % mPageSize == 0) {
                            index < rw.totalRow / mPageSize
                        } else {
                            index < rw.totalRow / mPageSize + 1
                        }
                    }
                }
            } else {
                // Without a leaf id nothing is requested; the refresh animation is closed after
                // 1000 ms and the user is prompted to pick conditions.
                binding.pageRefresh.finishRefresh(1000)
                toast("请选择查询条件")
            }
        }

        // The event carries the row index picked in LawTypeDialog, and mType says which list that
        // index belongs to.
        receiveEvent<Int>("check_calss_event") {
            when (mType) {
                // A new type resets every lower level, its labels, the shown results and mId, and
                // then loads that type's major classes.
                0 -> {
                    mTypeId = mLawOptionModel.LIST[it].id
                    mId = ""
                    binding.tvType.text = mLawOptionModel.LIST[it].title
                    binding.recycleView.setModels(null)
                    binding.tvMaxClass.text = ""
                    binding.tvCentreClass.text = ""
                    binding.tvMinClass.text = ""
                    mMaxClassList.clear()
                    mCentreClassList.clear()
                    mMinClassList.clear()
                    if (mLawOptionModel.LIST[it].children.isNotEmpty()) {
                        mMaxClassList.addAll(mLawOptionModel.LIST[it].children)
                    }
                }
                // A new major class clears the middle and minor levels and results, then loads its
                // middle classes.
                1 -> {
                    binding.recycleView.setModels(null)
                    mId = ""
                    binding.tvMaxClass.text = mMaxClassList[it].title
                    binding.tvCentreClass.text = ""
                    binding.tvMinClass.text = ""
                    mCentreClassList.clear()
                    mMinClassList.clear()
                    if (mMaxClassList[it].children.isNotEmpty()) {
                        mCentreClassList.addAll(mMaxClassList[it].children)
                    }
                }
                2 -> {
                    binding.recycleView.setModels(null)
                    binding.tvMinClass.text = ""
                    binding.tvCentreClass.text = mCentreClassList[it].title
                    mId = ""
                    mMinClassList.clear()
                    // A middle class with children shows the minor selector and waits for a minor
                    // pick.
                    if (mCentreClassList[it].children.isNotEmpty()) {
                        binding.rlMinClassBg.visibility = View.VISIBLE
                        mMinClassList.addAll(mCentreClassList[it].children)
                    } else {
                        // A middle class without children is itself the leaf: the minor row is
                        // hidden, its id becomes mId and a refresh starts the query at once.
                        binding.rlMinClassBg.visibility = View.GONE
                        mId = mCentreClassList[it].id
                        binding.pageRefresh.autoRefresh()
                    }
                }
                // A minor pick always completes the chain, so its id is queried right away.
                3 -> {
                    binding.recycleView.setModels(null)
                    binding.tvMinClass.text = mMinClassList[it].title
                    mId = mMinClassList[it].id
                    binding.pageRefresh.autoRefresh()
                }
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.rl_type_bg -> {
                // The list is still empty while the tree request is pending or after it failed, so
                // no dialog can be opened then.
                if (mTypeList.isEmpty()) {
                    toast("数据错误")
                    return
                }
                // mType has to be set before the dialog opens so the returned index is read
                // against this level.
                mType = 0
                val list = arrayListOf<LawTypeSelectedModel>()

                // Reads LIST directly; mTypeList holds the same entries, so the non-empty check
                // above guards this access to the lateinit model.
                for (i in 0 until mLawOptionModel.LIST.size) {
                    list.add(
                            LawTypeSelectedModel(
                                    id = mLawOptionModel.LIST[i].id,
                                    isParent = mLawOptionModel.LIST[i].isParent,
                                    pid = mLawOptionModel.LIST[i].pid,
                                    title = mLawOptionModel.LIST[i].title
                            )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to list)
                }.show(supportFragmentManager, "law_max_class")
            }
            R.id.rl_max_class_bg -> {
                // Each level is empty until its parent level has been picked, which is why the
                // prompt asks for the parent choice.
                if (mMaxClassList.isEmpty()) {
                    toast("请选择类型")
                    return
                }
                mType = 1
                val list = arrayListOf<LawTypeSelectedModel>()
                // Each dialog gets only id, isParent, pid and title, copied into
                // LawTypeSelectedModel in list order so returned indices match the backing list.
                for (i in 0 until mMaxClassList.size) {
                    list.add(
                            LawTypeSelectedModel(
                                    id = mMaxClassList[i].id,
                                    isParent = mMaxClassList[i].isParent,
                                    pid = mMaxClassList[i].pid,
                                    title = mMaxClassList[i].title
                            )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to list)
                }.show(supportFragmentManager, "law_max_class")
            }
            R.id.rl_centre_class_bg -> {
                if (mCentreClassList.isEmpty()) {
                    toast("请选择大类")
                    return
                }
                mType = 2
                val list = arrayListOf<LawTypeSelectedModel>()
                for (i in 0 until mCentreClassList.size) {
                    list.add(
                            LawTypeSelectedModel(
                                    id = mCentreClassList[i].id,
                                    isParent = mCentreClassList[i].isParent,
                                    pid = mCentreClassList[i].pid,
                                    title = mCentreClassList[i].title
                            )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to list)
                }.show(supportFragmentManager, "law_centre_class")
            }
            R.id.rl_min_class_bg -> {
                // mMinClassList is filled only when the chosen middle class has children, so this
                // also blocks the row when no minor level applies.
                if (mMinClassList.isEmpty()) {
                    toast("请选择中类")
                    return
                }
                mType = 3
                val list = arrayListOf<LawTypeSelectedModel>()
                for (i in 0 until mMinClassList.size) {
                    list.add(
                            LawTypeSelectedModel(
                                    id = mMinClassList[i].id,
                                    isParent = mMinClassList[i].isParent,
                                    pid = mMinClassList[i].pid,
                                    title = mMinClassList[i].title
                            )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to list)
                }.show(supportFragmentManager, "law_min_class")
            }
        }
    }

}
