/*
 * Shows a paged list of supervision patrol records, filtered by the company-name field and by
 * three tabs. Each tab opens a popup whose options are parsed from bundled JSON in initView. A
 * choice made in a popup arrives as an event, which updates the query fields, relabels the
 * selected tab and starts a refresh. Each refresh posts the current filters with the page index
 * and appends the returned rows. It then uses the total row count to decide whether another page
 * can load.
 */
package net.quarelin.hes.ui.activity

import android.widget.TextView
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.channel.receiveTag
import com.drake.net.Post
import com.drake.net.utils.scope
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityPatrolBinding
import net.quarelin.hes.databinding.ItemTablayoutUnitManageQueryBinding
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.MajorUnitModel
import net.quarelin.hes.model.MinUnitModel
import net.quarelin.hes.model.SuperviseModel
import net.quarelin.hes.model.SuperviseQueryJson
import net.quarelin.hes.model.SupervisionUnitModel
import net.quarelin.hes.ui.popupwindow.MajorUnitScreenPopupWindow
import net.quarelin.hes.ui.popupwindow.MinUnitScreenPopupWindow
import net.quarelin.hes.ui.popupwindow.PatrolUnitScreenPopupWindow
import org.json.JSONObject

/** 监督巡查信息查询 */
class PatrolSuperviseActivity : BaseToolbarActivity<ActivityPatrolBinding>(R.layout.activity_patrol) {

    /**
     * Tab order matters: showPopupWindow maps index 0, 1 and 2 to the major, patrol and min-unit
     * popups.
     */
    private val mTablayoutTitle = listOf("专业类型", "巡查内容", "我的任务")

    /**
     * These lists are filled in initView only after initTabLayout has run, so a popup must not be
     * opened before initView ends.
     */
    private lateinit var mMajorUnitList: List<MajorUnitModel>
    private lateinit var mSupervisionUnitList: List<SupervisionUnitModel>
    private lateinit var mMinUnitList: List<MinUnitModel>
    private var mGson: Gson? = null
    /**
     * This is sent as PAGESIZE and is also the divisor in the has-more check.
     */
    internal var mPageSize = 20
    /**
     * It is sent as RWFW and stays "3" until a patrol-unit choice replaces it with that option's
     * id.
     */
    internal var DSP_ZT = "3"
    /**
     * It is sent as JCKLX, and an empty value means no professional-type filter.
     */
    internal var JCKLX = ""

    override fun initView() {
        binding.setV(this)

        setTitle("监督巡查信息")

        initTabLayout()

        mMajorUnitList = Gson().fromJson(SuperviseQueryJson.majorTypeJSON, object : TypeToken<List<MajorUnitModel>>() {}.type)
        mSupervisionUnitList = Gson().fromJson(SuperviseQueryJson.supervisionUnitJSON, object : TypeToken<List<SupervisionUnitModel>>() {}.type)
        mMinUnitList = Gson().fromJson(SuperviseQueryJson.minUnitJSON, object : TypeToken<List<MinUnitModel>>() {}.type)

        binding.recycleView.setup {

            addType<SuperviseModel.DataModel>(R.layout.item_supervise)

        }

        // index is the page number kept by the refresh layout and is sent as PAGENUMBER.
        binding.pageRefresh.onRefresh {

            scope {

                var mSearchJson = JSONObject()
                mSearchJson.put("BJDDW", binding.etCompanyName.text.toString())
                mSearchJson.put("USER", Utility.user_selstion())
                mSearchJson.put("PAGESIZE", mPageSize)
                mSearchJson.put("PAGENUMBER", index)
                mSearchJson.put("RWFW", DSP_ZT)
                mSearchJson.put("JCKLX", JCKLX)

                val result = Post<SuperviseModel>("r1/mobile/RCJD_PAGING?") {
                    param("DATA", mSearchJson.toString())
                }.await()

                // The lambda returns true while pages remain. With totalRow 45 and page size 20,
                // 45 % 20 = 5 gives 45 / 20 + 1 = 3 pages, so index 1 and 2 return true and index
                // 3 returns false. With 40 rows it is exactly 2 pages.
                addData(result.list, binding.recycleView.bindingAdapter) {
                    if (result.totalRow % mPageSize == 0) {
                        index < result.totalRow / mPageSize
                    } else {
                        index < result.totalRow / mPageSize + 1
                    }
                }

                // The total shows the server's full row count, not the number of rows loaded so
                // far.
                binding.tvTotalSize.text = String.format("总计:%s条", result.totalRow)

            }
        }.autoRefresh()


    }

    override fun initData() {

    }

    private fun initTabLayout() {
        for (s in mTablayoutTitle) {
            val itemBinding: ItemTablayoutUnitManageQueryBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_tablayout_unit_manage_query, null, false)

            itemBinding.name = s

            // Passing false adds the tab without selecting it, so no tab starts out selected.
            binding.tablayout.addTab(binding.tablayout.newTab().setCustomView(itemBinding.root), false)

        }

        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The first tap on a tab selects it and opens its popup.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                showPopupWindow()

            }

            // A repeat tap flips the custom view's selected flag and opens the popup only when the
            // flag turns on. The dismiss tag below clears this flag.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.isSelected = !tab?.customView?.isSelected!!

                if (tab?.customView?.isSelected!!) {
                    showPopupWindow()

                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

        // Each receiver relabels whichever tab is selected with the chosen name, then reloads from
        // the first page.
        receiveEvent<MajorUnitModel>("selected_major_unit") {
            // "E" 为全部专业
            JCKLX = if (it.id == "E") "" else it.id
            binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = it.gradName
            binding.pageRefresh.autoRefresh()
        }
        receiveEvent<SupervisionUnitModel>("selected_patrol_unit") {
            DSP_ZT = it.id
            binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = it.gradName
            binding.pageRefresh.autoRefresh()
        }
        receiveEvent<MinUnitModel>("selected_min_unit") {
            binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.tv_name)?.text = it.gradName
            binding.pageRefresh.autoRefresh()
        }
        // Clearing the flag on dismiss means the next repeat tap flips it back on and reopens the
        // popup.
        receiveTag("popupwindow_dismiss") {
            binding.tablayout.getTabAt(binding.tablayout.selectedTabPosition)?.customView?.isSelected = false
        }

        receiveEvent<String>("check_card_type_event") {
        }
    }

    /**
     * Each popup is anchored to the tab bar and gets the list for the selected tab. A position
     * outside 0 to 2 opens nothing.
     */
    private fun showPopupWindow() {
        when (binding.tablayout.selectedTabPosition) {
            0 -> {
                MajorUnitScreenPopupWindow.initPopupWindow(this, binding.tablayout, mMajorUnitList)
            }
            1 -> {
                PatrolUnitScreenPopupWindow.initPopupWindow(this, binding.tablayout, mSupervisionUnitList)
            }
            2 -> {
                MinUnitScreenPopupWindow.initPopupWindow(this, binding.tablayout, mMinUnitList)
            }
        }
    }

}
