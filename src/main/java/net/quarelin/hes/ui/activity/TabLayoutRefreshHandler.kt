/*
 * Loads one page of units into a PageRefreshLayout each time the layout asks for one, acting as
 * its refresh and load-more callback. The request depends on the activity's mCode. An empty mCode
 * sends one JSON "DATA" parameter. Any other value builds the request from separate filter
 * parameters, taken from the activity's form fields and the Login state. Each response is
 * unwrapped by the activity's getJsonData, parsed with its Gson into UnitManageQueryModel, shown
 * through showView and appended with addData, whose callback uses totalRow to decide whether more
 * pages exist. refresh.index is passed into every request.
 */
package net.quarelin.hes.ui.activity

import android.text.TextUtils

import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.net.Post
import com.drake.net.utils.scope
import com.google.gson.reflect.TypeToken

import net.quarelin.hes.Login
import net.quarelin.hes.R
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.UnitManageQueryModel

/**
 * 分页刷新：按单位类型分页查询单位列表
 */
internal class TabLayoutRefreshHandler(val activity: UnitManageQueryActivity) :
    (PageRefreshLayout) -> Unit {
    /**
     * The same handler serves the first page and each later page, because refresh.index tells
     * which page is wanted.
     */
    override fun invoke(refresh: PageRefreshLayout) {
        // The awaits suspend inside a coroutine scoped to the refresh layout, so each request
        // finishes before its result reaches the view.
        refresh.scope {
            if (activity.mCode.isEmpty()) {
                val unitManageQuery = Post<String>("mobile/DW_PAGING") {
                    param("DATA", activity.getJsonString("2", refresh.index))
                }.await()

                val unitManageQueryModel = activity.mGson.fromJson<UnitManageQueryModel>(
                    activity.getJsonData(
                        unitManageQuery,
                        "1"
                    ), object : TypeToken<UnitManageQueryModel?>() {}.type
                )
                //显示在UI上
                activity.showView(unitManageQueryModel)
                // Worked example of the has-more lambda: totalRow 25 with mPageSize 10 leaves a
                // remainder, so pages = 25/10 + 1 = 3. Index 2 still loads more, while index 3
                // stops. totalRow 20 divides evenly, giving 2 pages. A totalRow that
                // Utility.isNotNull rejects is treated as "0", so index < 0 is false and loading
                // stops.
                refresh.addData(
                    unitManageQueryModel.list,
                    activity.binding.recycleView.bindingAdapter
                ) {
                    // 总数能被页大小整除时页数为 总数/页大小，否则多一页
                    if ((Integer.parseInt(if (Utility.isNotNull(unitManageQueryModel.totalRow.toString())) unitManageQueryModel.totalRow.toString() else "0")) % activity.mPageSize == 0) refresh.index < Integer.parseInt(
                            if (Utility.isNotNull(unitManageQueryModel.totalRow.toString())) unitManageQueryModel.totalRow.toString() else "0"
                        ) / activity.mPageSize else refresh.index < Integer.parseInt(
                            if (Utility.isNotNull(unitManageQueryModel.totalRow.toString())) unitManageQueryModel.totalRow.toString() else "0"
                        ) / activity.mPageSize + 1
                }
            } else {
                // Filtered query: each filter is its own form parameter rather than one JSON
                // string, and the response is unwrapped with getJsonData mode "2" instead of "1".
                val unitManageQuery = Post<String>("r1/mobile/DW_PAGING?") {
                    param("BJDDW", activity.binding.etCompanyName.text.toString())
                    // DWLX turns the chosen display name mDwlx into a code by finding its position
                    // in R.array.dwlx_namem02 and reading the same position in
                    // R.array.dwlx_coed02, so the two arrays must stay in the same order.
                    param(
                        "DWLX", Utility.SearchStringArrayValue(
                            R.array.dwlx_coed02,
                            Utility.SearchStringArrayIndexWithValue(R.array.dwlx_namem02, activity.mDwlx)
                        )
                    )
                    param("DWZT", activity.mDwzt)
                    param("FROMSYSTEM", "MB")
                    param("PAGESIZE", activity.mPageSize)
                    param("PAGENUMBER", refresh.index)
                    // Users whose Login.LAYER is "1" or "2" query under their own UserOrgId, and
                    // every other layer uses QXORGID.
                    if ("1" == Login.LAYER || "2" == Login.LAYER) {
                        param("ORGID", Login.UserOrgId)
                    } else {
                        param("ORGID", Login.QXORGID)
                    }
                    // An mCode of "1" sends no COMP_TYPE at all, while any other non-empty code is
                    // passed through unchanged.
                    if (!TextUtils.equals(
                            "1",
                            activity.mCode
                        )
                    ) {
                        param("COMP_TYPE", activity.mCode)
                    }
                }.await()

                val unitManageQueryModel = activity.mGson.fromJson<UnitManageQueryModel>(
                    activity.getJsonData(
                        unitManageQuery,
                        "2"
                    ), object : TypeToken<UnitManageQueryModel?>() {}.type
                )
                // When the filtered search finds nothing but a company name was typed, the same
                // page is retried through the JSON "DATA" endpoint with getJsonString mode "1".
                // With an empty name field, a zero result is shown as it is.
                if (unitManageQueryModel.totalRow == 0 && activity.binding.etCompanyName.text.toString().isNotEmpty()) {
                    val fallbackQuery = Post<String>("mobile/DW_PAGING") {
                        param("DATA", activity.getJsonString("1", refresh.index))
                    }.await()

                    // fallbackModel replaces the empty outer result, so the code below uses only the
                    // fallback response.
                    val fallbackModel = activity.mGson.fromJson<UnitManageQueryModel>(
                        activity.getJsonData(
                            fallbackQuery,
                            "1"
                        ), object : TypeToken<UnitManageQueryModel?>() {}.type
                    )
                    // Only the fallback result reaches the view and the list here, and the empty
                    // filtered result is dropped.
                    activity.showView(fallbackModel)
                    refresh.addData(
                        fallbackModel.list,
                        activity.binding.recycleView.bindingAdapter
                    ) {
                        if ((Integer.parseInt(if (Utility.isNotNull(fallbackModel.totalRow.toString())) fallbackModel.totalRow.toString() else "0")) % activity.mPageSize == 0) refresh.index < Integer.parseInt(
                            if (Utility.isNotNull(fallbackModel.totalRow.toString())) fallbackModel.totalRow.toString() else "0"
                        ) / activity.mPageSize else refresh.index < Integer.parseInt(
                            if (Utility.isNotNull(fallbackModel.totalRow.toString())) fallbackModel.totalRow.toString() else "0"
                        ) / activity.mPageSize + 1
                    }
                } else {
                    activity.showView(unitManageQueryModel)
                    refresh.addData(
                        unitManageQueryModel.list,
                        activity.binding.recycleView.bindingAdapter
                    ) {
                        // Same paging rule as the unfiltered branch, applied to the filtered
                        // result's totalRow.
                        if ((Integer.parseInt(if (Utility.isNotNull(unitManageQueryModel.totalRow.toString())) unitManageQueryModel.totalRow.toString() else "0")) % activity.mPageSize == 0) refresh.index < Integer.parseInt(
                            if (Utility.isNotNull(unitManageQueryModel.totalRow.toString())) unitManageQueryModel.totalRow.toString() else "0"
                        ) / activity.mPageSize else refresh.index < Integer.parseInt(
                            if (Utility.isNotNull(unitManageQueryModel.totalRow.toString())) unitManageQueryModel.totalRow.toString() else "0"
                        ) / activity.mPageSize + 1
                    }
                }
            }
        }
    }
}
