/*
 * Lets the user drill down a four-level category tree (type, major, middle and minor class) loaded
 * from r1/gfyy/getTreeList, then pages through content items for the chosen leaf from
 * r1/gfyy/getContentList and gathers picked items into mSelectedList for getSelectedData. A tap on
 * a selector row sets mType to that level and opens LawTypeDialog with that level's options. The
 * chosen position comes back as an Int on the "check_calss_event" channel, and mType decides which
 * list it indexes, so mType must be set before the dialog opens. Picking a level clears every
 * level below it and mId, and only a leaf pick sets mId and starts a refresh. Adapter clicks do
 * not change mSelectedList directly: they send "add_data" or "delete_data" events, and the
 * handlers in initData update the list.
 */
package net.quarelin.hes.ui.fragment

import android.view.View
import androidx.core.os.bundleOf
import com.drake.brv.utils.addType
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.channel.receiveTag
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.drake.serialize.delegate.bundle
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentLawTypeBinding
import net.quarelin.hes.model.LawModel
import net.quarelin.hes.model.LawOptionModel
import net.quarelin.hes.model.LawTypeSelectedModel
import net.quarelin.hes.ui.fragment.dialog.LawTypeDialog

/**
 * 类型筛选
 */
class LawTypeFragment : BaseFragmentKT<FragmentLawTypeBinding>(R.layout.fragment_law_type) {
    /**
     * 检查类别（由参数传入）
     */
    private var JCKLX: String by bundle("")
    /**
     * Level the open dialog is choosing: 0 type, 1 major, 2 middle, 3 minor; the event handler
     * reads it to pick which list the returned index points into.
     */
    private var mType = 0
    /**
     * Top-level type id chosen from JCKLX; initData matches it against the ids in the fetched
     * tree.
     */
    private var mTypeId = ""
    /**
     * Assigned only after getTreeList succeeds; onClick guards it indirectly through the mTypeList
     * empty check.
     */
    private lateinit var mLawOptionModel: LawOptionModel
    /**
     * Option lists for each level; each lower list is refilled from the children of the item
     * picked one level up.
     */
    private val mTypeList = ArrayList<LawOptionModel.DataList>()
    private val mMaxClassList = ArrayList<LawOptionModel.DataList.MaxChildren>()
    private val mCentreClassList = ArrayList<LawOptionModel.DataList.MaxChildren.CentreChildren>()
    private val mMinClassList = ArrayList<LawOptionModel.DataList.MaxChildren.CentreChildren.MinChildren>()

    /**
     * Id of the picked leaf class; empty means nothing to query, which the refresh handler checks.
     */
    var mId = ""
    /**
     * Page size sent to the server and also used to work out the page count.
     */
    val mPageSize = 10

    /**
     * Items the user has added; duplicates are detected with contains, so equality of
     * LawModel.DataList decides what counts as already added.
     */
    val mSelectedList = ArrayList<LawModel.DataList>()
    override fun initView() {
        binding.v = this
        // When JCKLX is given, the top type is fixed up front and its selector row is disabled.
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
                    // Linear search over the abbreviation array. The last match wins, and with no
                    // match position stays 0, so the first id and name are used. The three arrays
                    // must list entries in the same order.
                    val mArray = resources.getStringArray(R.array.law_type_name_abbreviation)
                    var position = 0 //匹配到的下标
                    for (index in mArray.indices) {
                        if (JCKLX == mArray[index]) {
                            position = index
                        }
                    }
                    mTypeId = resources.getStringArray(R.array.law_type_id).toMutableList()[position]
                    binding.tvType.text = resources.getStringArray(R.array.law_type_name).toMutableList()[position]
                }
            }
            binding.rlTypeBg.isEnabled = false
        }
        binding.recycleView.setup {
            addType<LawModel.DataList> { R.layout.item_law_default }
            // Tapping the row asks for details by the item's WFXWID; tapping add sends the item to
            // the add_data handler unless it is already selected.
            onClick(R.id.root, R.id.tv_add) {
                when (it) {
                    R.id.root -> {
                        sendEvent(getModel<LawModel.DataList>().WFXWID, "show_type_details")
                    }

                    R.id.tv_add -> {
                        if (!mSelectedList.contains(getModel())) {
                            sendEvent(getModel<LawModel.DataList>(), "add_data")
                        } else {
                            toast("该类型已经添加,请勿重复添加")
                        }
                    }
                }
            }
        }
        // Selected list only offers delete, which goes through the delete_data event.
        binding.selectedRecycleView.setup {
            addType<LawModel.DataList> { R.layout.item_law_selected }
            onClick(R.id.tv_delete) {
                when (it) {
                    R.id.tv_delete -> {
                        sendEvent(getModel<LawModel.DataList>(), "delete_data")
                    }
                }
            }
        }
    }

    override fun initData() {
        // scopeDialog shows a loading dialog while the tree is fetched.
        scopeDialog {
            mLawOptionModel = Post<LawOptionModel>("r1/gfyy/getTreeList") {
            }.await()
            mTypeList.clear()
            mTypeList.addAll(mLawOptionModel.LIST)
            // With a preset type, the major class list is filled from the matching node so the
            // user can start at the major row; if no id matches, that list stays empty and the
            // major row shows its toast.
            if (JCKLX.isNotEmpty()) {
                for (dataList in mTypeList) {
                    if (dataList.id == mTypeId) {
                        binding.tvType.text = dataList.title
                        binding.rlTypeBg.isEnabled = false
                        mMaxClassList.clear()
                        if (dataList.children.isNotEmpty()) {
                            mMaxClassList.addAll(dataList.children)
                        }
                    }
                }
            }
        }

        // index is the page number PageRefreshLayout is loading; the lambda passed to addData
        // reports whether more pages follow.
        binding.pageRefresh.onRefresh {
            if (mId.isNotEmpty()) {
                scope {
                    val mLawModel = Post<LawModel>("r1/gfyy/getContentList") {
                        param("id", mId)
                        param("PAGESIZE", mPageSize)
                        param("PAGENUMBER", index)
                    }.await()
                    binding.tvTotalSize.text = String.format("总计:%s条", mLawModel.totalRow)
                    addData(mLawModel.list, binding.recycleView.bindingAdapter) {
                        // Page count is totalRow divided by mPageSize, rounded up. For example,
                        // totalRow 25 gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages: page 2 reports
                        // more, page 3 does not. For totalRow 20 there are exactly 2 pages.
                        if (mLawModel.totalRow % mPageSize == 0) {
                            index < mLawModel.totalRow / mPageSize
                        } else {
                            index < mLawModel.totalRow / mPageSize + 1
                        }
                    }
                }
            } else {
                // No leaf is chosen yet, so the refresh is ended without a request.
                binding.pageRefresh.finishRefresh(1000)
                toast("请选择查询条件")
            }
        }

        /**
         * 选择类型
         */
        receiveEvent<Int>("check_calss_event"){
            // it is the position the dialog returned within the list shown for level mType.
            when (mType) {
                0 -> { //类型
                    // New top type: lower labels, lists, mId and the result list are all reset.
                    binding.tvType.text = mLawOptionModel.LIST[it].title
                    mId = ""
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

                1 -> { //大类
                    // New major class: middle and minor selections are reset.
                    binding.recycleView.setModels(null)
                    binding.tvMaxClass.text = mMaxClassList[it].title
                    mId = ""
                    binding.tvCentreClass.text = ""
                    binding.tvMinClass.text = ""
                    mCentreClassList.clear()
                    mMinClassList.clear()
                    if (mMaxClassList[it].children.isNotEmpty()) {
                        mCentreClassList.addAll(mMaxClassList[it].children)
                    }
                }

                2 -> { //中类
                    binding.recycleView.setModels(null)
                    binding.tvMinClass.text = ""
                    binding.tvCentreClass.text = mCentreClassList[it].title
                    mId = ""
                    mMinClassList.clear()
                    // A middle class with children needs a minor pick. One without children is
                    // itself the leaf: the minor row is hidden and its id is queried directly.
                    if (mCentreClassList[it].children.isNotEmpty()) {
                        // Shows the minor row again in case an earlier leaf-level middle pick hid
                        // it.
                        binding.rlMinClassBg.visibility = View.VISIBLE
                        mMinClassList.addAll(mCentreClassList[it].children)
                    } else {
                        binding.rlMinClassBg.visibility = View.GONE
                        mId = mCentreClassList[it].id
                        binding.pageRefresh.autoRefresh()
                    }
                }

                3 -> { //小类
                    binding.recycleView.setModels(null)
                    binding.tvMinClass.text = mMinClassList[it].title
                    // A minor class is always a leaf, so its id is queried right away.
                    mId = mMinClassList[it].id
                    binding.pageRefresh.autoRefresh()
                }
            }
        }
        /**
         * 取消添加
         */
        receiveTag("cancel_selected") {
            // Cancel empties the selection and rebinds the list.
            mSelectedList.clear()
            binding.selectedRecycleView.setModels(mSelectedList)
        }
        /**
         * 删除已选择内容
         */
        receiveEvent<LawModel.DataList>("delete_data") {
            // remove drops the first item equal to the event's item.
            mSelectedList.remove(it)
            binding.selectedRecycleView.setModels(mSelectedList)
        }
        /**
         * 添加内容
         */
        receiveEvent<LawModel.DataList>("add_data") {
            // Appends without checking; only the contains check in the add click stops duplicates.
            mSelectedList.add(it)
            binding.selectedRecycleView.setModels(mSelectedList)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.rl_type_bg -> {
                // Empty mTypeList means the tree has not loaded, or loaded with no types.
                if (mTypeList.isEmpty()) {
                    toast("数据错误")
                    return
                }
                mType = 0
                // Options go to the dialog as LawTypeSelectedModel entries under "typeList"; the
                // dialog reports back only an index into this same order.
                val mList = ArrayList<LawTypeSelectedModel>()
                for (i in 0 until mLawOptionModel.LIST.size) {
                    mList.add(
                        LawTypeSelectedModel(
                            mLawOptionModel.LIST[i].id,
                            mLawOptionModel.LIST[i].isParent,
                            mLawOptionModel.LIST[i].pid,
                            mLawOptionModel.LIST[i].title
                        )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to mList)
                    show(this@LawTypeFragment.activity?.supportFragmentManager!!, "law_max_class")
                }
            }

            R.id.rl_max_class_bg -> {
                // An empty major list means no type has been picked yet; each lower row is guarded
                // the same way by its own list.
                if (mMaxClassList.isEmpty()) {
                    toast("请选择类型")
                    return
                }
                mType = 1
                val mList = ArrayList<LawTypeSelectedModel>()
                for (i in 0 until mMaxClassList.size) {
                    mList.add(
                        LawTypeSelectedModel(
                            mMaxClassList[i].id,
                            mMaxClassList[i].isParent,
                            mMaxClassList[i].pid,
                            mMaxClassList[i].title
                        )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to mList)
                    show(this@LawTypeFragment.activity?.supportFragmentManager!!, "law_max_class")
                }
            }

            R.id.rl_centre_class_bg -> {
                // An empty middle list means no major class has been picked yet.
                if (mCentreClassList.isEmpty()) {
                    toast("请选择大类")
                    return
                }
                mType = 2
                val mList = ArrayList<LawTypeSelectedModel>()
                for (i in 0 until mCentreClassList.size) {
                    mList.add(
                        LawTypeSelectedModel(
                            mCentreClassList[i].id,
                            mCentreClassList[i].isParent,
                            mCentreClassList[i].pid,
                            mCentreClassList[i].title
                        )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to mList)
                    show(this@LawTypeFragment.activity?.supportFragmentManager!!, "law_centre_class")
                }
            }

            R.id.rl_min_class_bg -> {
                // An empty minor list means no middle class with children has been picked yet.
                if (mMinClassList.isEmpty()) {
                    toast("请选择中类")
                    return
                }
                mType = 3
                val mList = ArrayList<LawTypeSelectedModel>()
                for (i in 0 until mMinClassList.size) {
                    mList.add(
                        LawTypeSelectedModel(
                            mMinClassList[i].id,
                            mMinClassList[i].isParent,
                            mMinClassList[i].pid,
                            mMinClassList[i].title
                        )
                    )
                }
                LawTypeDialog().apply {
                    arguments = bundleOf("typeList" to mList)
                    show(this@LawTypeFragment.activity?.supportFragmentManager!!, "law_min_class")
                }
            }
        }
    }


    /**
     * 获取已选择数据
     */
    fun getSelectedData(): List<LawModel.DataList> {
        // Returns the same list instance, so later adds and deletes appear in what callers hold.
        return mSelectedList
    }
}
