/*
 * Lists check records fetched for the id from the launching intent and opens a detail screen for a
 * tapped row. Pull-to-refresh runs the request, and showLoading triggers it once on open so the
 * list fills without a manual pull.
 */
package net.quarelin.hes.ui.activity

import com.google.gson.Gson
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.utils.scope
import com.drake.serialize.intent.bundle
import com.drake.serialize.intent.openActivity
import com.yanzhenjie.kalle.simple.cache.CacheMode
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivityDocumentSupervisionRecordBinding
import net.quarelin.hes.model.ChecklistInformationModel

class DocumentSupervisionRecordActivity :
    BaseToolbarActivity<ActivityDocumentSupervisionRecordBinding>(R.layout.activity_document_supervision_record) {
    /**
     * Read lazily from the intent extras, then sent as the request's ID parameter and forwarded to
     * the detail screen.
     */
    private val id by bundle<String>()
    override fun initView() {
        setTitle("\u6587\u4e66\u76d1\u7763\u8bb0\u5f55")
    }

    override fun initData() {
        binding.rvRecord.setup {
            addType<ChecklistInformationModel.DataList>(R.layout.item_document_supervise_record)
            onClick(R.id.root) {

                // The tapped row is passed whole as JSON, alongside the same id.
                openActivity<SupervisionDetailsActivity>("id" to id, "unitInfoJson" to Gson().toJson(getModel<ChecklistInformationModel.DataList>()))
            }
        }

        binding.pageRefresh.onRefresh {
            scope {
                // Assigning DATA replaces the list's models on each refresh.
                binding.rvRecord.models = Get<ChecklistInformationModel>(
                    "r1/mobile/bjddw/dwgl/findCheckInfoByMainCardInfo",
                    cache = CacheMode.HTTP
                ) {
                    param("ID", this@DocumentSupervisionRecordActivity.id)
                }.await().DATA
            }
        }.showLoading()
    }
}
