/*
 * Searches companions by full name within the logged-in organisation and hands the chosen one back
 * as an event. The query button checks the name and calls autoRefresh, which runs the onRefresh
 * handler. That handler posts the paging request for the current page index, then looks up each
 * row's photo URL before adding the rows and showing the total. Tapping a row sends its model as
 * "selected_user" and closes the screen.
 */
package net.quarelin.hes.ui.activity

import android.view.View
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.tooltip.toast
import net.quarelin.hes.Login
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityEntourageBinding
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.model.EntourageModel
import net.quarelin.hes.model.PersonImageModel

class EntourageActivity : BaseToolbarActivity<ActivityEntourageBinding>(R.layout.activity_entourage) {
    /**
     * Rows per page; it is sent as PAGESIZE and also used to work out whether another page exists.
     */
    private var mPageSize = 2
    override fun initView() {
        title = "陪同人员查询"

        binding.v = this

        binding.recycleView.setup {
            addType<EntourageModel.DataList>(R.layout.item_entourage)
            onClick(R.id.root) {
                if (it == R.id.root) {

                    // The tapped row's model is the event payload, so listeners for
                    // "selected_user" receive an EntourageModel.DataList.
                    sendEvent(getModel<Any>(), "selected_user")
                    finish()
                }
            }
        }

    }

    override fun initData() {
        binding.pageRefresh.onRefresh {
            scope {
                val response = Post<EntourageModel>("r1/mobile/SUPERVISE_PAGING?") {
                    param("ORGID", Login.QXORGID)
                    param("USERFULLNAME", binding.etCompanyName.text.toString())
                    param("PAGESIZE", mPageSize)
                    param("PAGENUMBER", index)
                }.await()

                // Each photo lookup is awaited in turn, so the page appears only after all lookups
                // finish; an empty returned URL leaves the row's URL unchanged.
                response.list.forEach {
                    if (it.PHOTO.isNotEmpty()) {
                        val url = resources.getString(R.string.url_get_Tyyserver) + it.PHOTO
                        val imageModel = Post<PersonImageModel>(url, absolutePath = true) {}.await()
                        if (imageModel.URL.isNotEmpty()) it.URL = imageModel.URL
                    }
                }
                binding.tvTotalSize.text = String.format("总计:%s条",
                    if (Utility.isNotNull(response.totalRow.toString())) response.totalRow else "0")
                addData(response.list, binding.recycleView.bindingAdapter) { if (Utility.isNotNull(response.totalRow.toString())) {
                     // More pages load while index is below the rounded-up page count: with
                     // totalRow 5 and size 2, 5 % 2 = 1, so the limit is 5 / 2 + 1 = 3.
                     if(Integer.parseInt(response.totalRow.toString()) % mPageSize == 0)index < Integer.parseInt(
                        response.totalRow.toString()
                    ) / mPageSize else index < Integer.parseInt(response.totalRow.toString()) / mPageSize + 1
                }else{
                    // Without a total, this reduces to index < 0.
                    if(0 % mPageSize == 0)index <0 / mPageSize  else index < 0 / mPageSize + 1
                }
                }
            }
        }

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_company_query -> {
                // An empty name only shows a toast, and no request is made.
                if (binding.etCompanyName.text.toString().isNotEmpty()) {
                    binding.pageRefresh.autoRefresh()
                }else{
                    toast("陪同人员姓名不能为空!!!")
                }
            }
        }

    }
}
