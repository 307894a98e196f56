/*
 * Loads one page of messages for a PageRefreshLayout, on both refresh and load-more. Inside the
 * layout's scope it posts the logged-in user's org id and id with the layout's page index, then
 * awaits a MessageModel. It binds that model to the fragment, appends its list to the recycler
 * adapter, and shows the total count. Whether another page exists is worked out from totalRow at
 * ten rows per page.
 */
package net.quarelin.hes.ui.fragment

import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.net.Post
import com.drake.net.utils.scope
import kotlinx.coroutines.Deferred
import net.quarelin.hes.Login
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.MessageModel
import org.json.JSONException
import org.json.JSONObject

class InitViewOnRefresh(private val fragment: MessageFragment) : (PageRefreshLayout) -> Unit {
    override fun invoke(layout: PageRefreshLayout) {
        layout.scope {
            val jsonUser = JSONObject()
            try {
                jsonUser.put("ORGID", Login.UserOrgId)
                jsonUser.put("ID", Login.UserId)
                val messageModelAsync: Deferred<MessageModel> = Post("r1/mobile/dbrwFind?") {
                    param("USER", jsonUser.toString())
                    param("PAGENUMBER", layout.index)
                }
                val message = messageModelAsync.await()
                fragment.binding.m = message
                // A null totalRow counts as 0, so the has-more check below reports no further
                // page.
                val totalRow = if (Utility.isNotNull(message.totalRow)) Integer.parseInt(message.totalRow) else 0
                layout.addData(message.list, fragment.binding.rvOption.bindingAdapter) {
                    // 每页10条, 根据总数判断是否还有下一页
                    if (totalRow % 10 == 0) {
                        layout.index < totalRow / 10
                    } else {
                        // Partial last page adds one page. For example, totalRow 25 gives a limit
                        // of 25/10+1 = 3, so index 2 still has more; totalRow 20 gives a limit of
                        // 20/10 = 2.
                        layout.index < totalRow / 10 + 1
                    }
                }
                fragment.binding.tvTotalSize.text = String.format(
                    "总计:%s条",
                    if (Utility.isNotNull(message.totalRow)) message.totalRow else "0"
                )
            } catch (e: JSONException) {
                // Only the JSONObject.put calls declare JSONException; failures from the request
                // or from parseInt are not caught here.
                e.printStackTrace()
            }
        }
    }
}
