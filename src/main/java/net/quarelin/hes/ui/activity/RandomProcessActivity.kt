/*
 * Shows the current user's message rows in a paged pull-to-refresh list, along with their total
 * count. initData starts the first load, and each refresh or load-more posts the user id and page
 * index, then appends the returned rows.
 */
package net.quarelin.hes.ui.activity

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import net.quarelin.hes.Login
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityRandomProcessBinding
import net.quarelin.hes.model.MessageModel
import org.json.JSONObject

class RandomProcessActivity : BaseToolbarActivity<ActivityRandomProcessBinding>(R.layout.activity_random_process) {
    override fun initView() {
        binding.rvOption.setup {
            addType<MessageModel.DataModel>(R.layout.item_message)
        }
        binding.pager.onRefresh {
            scope {
                val json = JSONObject()
                json.put("GJ_USERID", Login.GJ_USERID)
                json.put("PAGENUMBER", index)
                val dto = Post<MessageModel>("mobile/SSJ_PAGING") {
                    param("DATA", json.toString())
                }.await()
                // Ten rows per page; more pages remain while the current index is below the page count
                addData(dto.list, binding.rvOption.bindingAdapter) {
                    // Total pages is totalRow divided by ten, rounded up, so a totalRow of 25
                    // gives 2 + 1 = 3 pages.
                    val total =
                        if (dto.totalRow.toInt() % 10 == 0) dto.totalRow.toInt() / 10 else dto.totalRow.toInt() / 10 + 1
                    index < total
                }
                // Shows the server's total row count rather than the number of rows loaded so far.
                binding.tvNum.text = dto.totalRow
            }
        }
    }

    override fun initData() {
        // Starts the first load without waiting for the user to pull.
        binding.pager.autoRefresh()
    }
}
