/*
 * Fragment that searches paged law entries by keyword and type and builds a selection list from
 * the results. initView sets the type id from the JCKLX argument and wires both lists so that
 * their clicks send channel events. initData receives those events, updates the shared
 * mSelectedList and reassigns it to the selected list. Refreshing posts the keyword, type id and
 * page to the server. The type dialog returns a chosen name through the "law_word_type" event,
 * which resets mTypeId and reloads.
 */
package net.quarelin.hes.ui.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import com.drake.brv.utils.*
import com.drake.channel.*
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.serialize.intent.bundle
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseFragmentKT
import net.quarelin.hes.databinding.FragmentLawKeyWordBinding
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.LawModel
import net.quarelin.hes.ui.fragment.dialog.CheckCardTypeDialog

class LawKeyWordFragment : BaseFragmentKT<FragmentLawKeyWordBinding>(R.layout.fragment_law_key_word) {
    private lateinit var mInputMethodManager: InputMethodManager
    /**
     * Read from the fragment arguments with an empty default; when empty, mTypeId stays "" and the
     * type picker stays enabled.
     */
    private var JCKLX: String by bundle("")
    internal var mTypeId = ""
    internal val mPageSize = 10
    internal val mSelectedList = ArrayList<LawModel.DataList>()
    override fun initView() {
        binding.v = this@LawKeyWordFragment
        mInputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (JCKLX.isNotEmpty()) {
            when {
                JCKLX == "SJYYS" -> {
                    mTypeId = "02"
                    binding.tvType.text = "生活饮用水"
                }
                JCKLX == "ZYJK" || JCKLX == "ZYBYRDW" -> {
                    mTypeId = "03"
                    binding.tvType.text = "职业卫生"
                }
                else -> {
                    // The loop keeps the last matching position, and index stays 0 when nothing
                    // matches, so an unknown code falls back to the first entry.
                    val abbreviations = resources.getStringArray(R.array.law_type_name_abbreviation).toMutableList()
                    var index = 0
                    abbreviations.forEachIndexed { i, s ->
                        if (JCKLX == s) {
                            index = i
                            return@forEachIndexed
                        }
                    }
                    // The abbreviation, name and id arrays are read as parallel arrays: one index
                    // selects the matching entry in each.
                    val nameList = resources.getStringArray(R.array.law_type_name).toMutableList()
                    val listId = resources.getStringArray(R.array.law_type_id).toMutableList()
                    mTypeId = listId[index]
                    binding.tvType.text = nameList[index]
                }
            }
            // A preset type is locked by disabling the picker, so the dialog cannot override it.
            binding.rlTypeBg.isEnabled = false
        }
        binding.recycleView.setup {
            addType<LawModel.DataList>(R.layout.item_law_default)
            // A row tap sends the entry's WFXWID for details. The add button sends "add_data" only
            // when mSelectedList does not already contain an equal entry; otherwise it shows a
            // toast.
            onClick(R.id.root, R.id.tv_add) {
                when (it) {
                    R.id.root -> {
                        sendEvent(getModel<LawModel.DataList>().WFXWID, "show_type_details")
                    }
                    R.id.tv_add -> {
                        if (!mSelectedList.contains(getModel<LawModel.DataList>()))
                            sendEvent(getModel<LawModel.DataList>(), "add_data")
                        else {
                            toast("该类型已经添加,请勿重复添加")
                        }
                    }
                }
            }
        }
        binding.selectedRecycleView.setup {
            addType<LawModel.DataList>(R.layout.item_law_selected)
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

        // This handler runs for both pull-to-refresh and load-more; index is the page number kept
        // by the refresh layout.
        binding.pageRefresh.onRefresh {
            scope {
                val model = Post<LawModel>("r1/gfyy/getContentListWithOffenUseWord") {
                    param("PAGESIZE", mPageSize)
                    param("PAGENUMBER", index)
                    param("USER", Utility.user_selstion())
                    param("content", binding.etLawKetWord.text.toString())
                    param("type", mTypeId)
                    param("FROMSYSTEM", "MB")
                    param("isLocalQuery", false)
                }.await()
                binding.tvTotalSize.text = String.format("总计:%s条", model.totalRow)
                // More pages remain while the current page index is below the page count
                addData(model.list, binding.recycleView.bindingAdapter) {
                    // For example, with totalRow 25 and page size 10 there are 3 pages, so pages 1
                    // and 2 allow more and page 3 stops; with totalRow 20 there are exactly 2
                    // pages.
                    if (model.totalRow % mPageSize == 0) {
                        index < model.totalRow / mPageSize
                    } else index < model.totalRow / mPageSize + 1
                }
            }
        }
        receiveTag("cancel_selected") {
            mSelectedList.clear()
            // Each handler reassigns the same list instance to models so that the adapter redraws
            // after the change.
            binding.selectedRecycleView.models = mSelectedList
        }
        receiveEvent<LawModel.DataList>("delete_data") {
            mSelectedList.remove(it)
            binding.selectedRecycleView.models = mSelectedList
        }
        receiveEvent<LawModel.DataList>("add_data") {
            mSelectedList.add(it)
            binding.selectedRecycleView.models = mSelectedList
        }
        receiveEvent<String>("law_word_type") {
            binding.tvType.text = it
            val listNameType = resources.getStringArray(R.array.law_type_name).toMutableList()
            var typeIndex = 0
            // The handler maps the chosen name back to its id by index; if no name matches, index
            // 0 is used.
            listNameType.forEachIndexed { index, s -> if (s == it) typeIndex = index }
            val listTypeKey = resources.getStringArray(R.array.law_type_id)
            mTypeId = listTypeKey[typeIndex]

            // Starts onRefresh again so that results reload under the new type.
            binding.pageRefresh.autoRefresh()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_company_query -> {
                // The soft keyboard is hidden before the query so that it does not cover the
                // results.
                if (mInputMethodManager.isActive) {
                    mInputMethodManager.hideSoftInputFromWindow(binding.etLawKetWord.applicationWindowToken, 0)
                }
                binding.pageRefresh.autoRefresh()
            }
            R.id.rl_type_bg -> {
                val listNameType = resources.getStringArray(R.array.law_type_name).toMutableList()
                val dialogType = CheckCardTypeDialog().apply {
                    arguments = bundleOf(
                        "typeList" to listNameType,
                        "tags"     to "law_word_type"
                    )
                }
                // The dialog receives the names and the "law_word_type" tag, and its choice
                // returns through the receiver in initData; activity!! throws if the fragment is
                // detached.
                dialogType.show(activity!!.supportFragmentManager, "law_word_type")
            }
        }
    }

    /**
     * Returns mSelectedList itself, so callers see later additions and removals.
     */
    fun getSelectedData(): List<LawModel.DataList> = mSelectedList

}
