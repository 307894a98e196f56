/*
 * Shows the supervision details for a unit or task. It binds the organisation name and escort
 * fields to the layout, fills a card list through the state view's refresh callback, and sends
 * card actions to the investigation, detection and add-type screens. showLoading starts the card
 * load once when the screen opens, and again whenever an investigation screen returns RESULT_OK.
 * Channel events fill in the escort name and append card entries. taskId starts from the intent
 * bundle and is replaced by the rwid returned from investigation screens, so later launches pass
 * that returned value on.
 */
package net.quarelin.hes.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.drake.channel.ChannelScope
import com.drake.channel.receiveEvent
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.drake.serialize.intent.bundle
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.base.BaseToolbarActivity
import net.quarelin.hes.databinding.ActivitySupervisionDetailsBinding
import net.quarelin.hes.model.DaughterCardDetailsModel
import net.quarelin.hes.model.EntourageModel
import net.quarelin.hes.model.Footer
import net.quarelin.hes.model.TaskRecordDetailsModel
import net.quarelin.hes.model.UnitDetilsModel
import net.quarelin.hes.utils.toCheckAcronym

class SupervisionDetailsActivity :
    BaseToolbarActivity<ActivitySupervisionDetailsBinding>(R.layout.activity_supervision_details) {

    /**
     * Each bundle delegate reads the intent extra with the same name as its property.
     */
    val unitInfoJson: String by bundle()
    val id: String by bundle()
    /**
     * It is overwritten only in onActivityResult. It becomes null there when the result carries no
     * Intent or no rwid extra.
     */
    var taskId: String? by bundle()
        private set

    val orgName = ObservableField("")
    /**
     * Set from the "selected_user" event with the chosen user's USERFULLNAME.
     */
    private val escort = ObservableField("") // 随行人员

    companion object {
        private const val INVESTIGATE_CODE = 2
    }

    override fun initView() {
        setTitle("监督详情")
        binding.apply {
            v = this@SupervisionDetailsActivity
            orgName = this@SupervisionDetailsActivity.orgName
            escort = this@SupervisionDetailsActivity.escort
            rvCardsAdd.setup {
                addType<TaskRecordDetailsModel.Dwlx> { R.layout.item_cards_data_add }
                addType<Footer> { R.layout.item_footer }
                // The click and bind behaviour for both item types comes from this separate setup
                // object, which receives the adapter and the RecyclerView.
                SupervisionDetailsActivityCardsSetup(this@SupervisionDetailsActivity).invoke(this, it)
            }
            // The refresh loads the task's cards (or the unit's); showLoading() at the end triggers
            // it once when the screen opens.
            state.onRefresh {
                SupervisionDetailsActivityCardsLoader(this@SupervisionDetailsActivity).invoke(this, it)
            }.showLoading()
            // The footer depends on taskId as it is when the screen opens. A taskId set later by
            // onActivityResult does not add it here.
            if (taskId != null) {
                rvCardsAdd.bindingAdapter.addFooter(Footer())
            }
        }
    }

    override fun initData() {
        // Both receivers are scoped to this activity, so events only arrive while it is alive.
        ChannelScope(this).receiveEvent<EntourageModel.DataList>("selected_user") { data ->
            escort.set(data.USERFULLNAME)
        }

        // Each event string is turned into a DWLX value and appended as one new card, without a
        // server reload.
        ChannelScope(this).receiveEvent<String>("check_card_type_event") {
            binding.rvCardsAdd.bindingAdapter.addModels(
                listOf(
                    TaskRecordDetailsModel.Dwlx(
                        DWLX = it.toCheckAcronym()
                    )
                )
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 跳转到选择随行人员界面
            R.id.ll_entourage_bg -> startActivity(Intent(this, EntourageActivity::class.java))

            R.id.ll_inquiry_notes -> {
                toast("待开发")
            }

            R.id.ll_notes ->
                toast("待开发")

            R.id.ll_opinion ->
                toast("待开发")

            R.id.ll_penalize ->
                toast("待开发")

            R.id.fl_all_writ ->
                toast("待开发")
        }
    }

    // 调查
    fun handleOpenInvestigate(type: String) {
        // scopeDialog shows a loading dialog while the coroutine runs. The launch logic itself is
        // in handleOpenInvestigateCoroutine, which receives this scope.
        scopeDialog {
            handleOpenInvestigateCoroutine(this, type)
        }
    }

    // 调查
    private inline fun <reified T : Activity> openInvestigate(
        model: DaughterCardDetailsModel,
        cardType: String,
        type: Int
    ) {
        scopeNetLife {
            val intent = Intent(this@SupervisionDetailsActivity, T::class.java)
            intent.putExtra("rwid", taskId)
            intent.putExtra("productionId", model.ID.toString())
            intent.putExtra("productionType", cardType)
            // The Int passed as type is sent as the "state" extra. The water variant below sends
            // no such extra.
            intent.putExtra("state", type)
            // INVESTIGATE_CODE ties the result back to onActivityResult, which reloads the cards.
            startActivityForResult(intent, INVESTIGATE_CODE)
        }
    }

    fun openInvestigateForWater(
        model: DaughterCardDetailsModel,
        cardType: String
    ) {
        // Same extras as openInvestigate except "state", with a fixed target screen.
        scopeNetLife {
            val intent = Intent(this@SupervisionDetailsActivity, ShuiqiInfoClassActivity::class.java)
            intent.putExtra("rwid", taskId)
            intent.putExtra("productionId", model.ID.toString())
            intent.putExtra("productionType", cardType)
            startActivityForResult(intent, INVESTIGATE_CODE)
        }
    }

    // 检测
    fun openDetection(type: String, id: String? = null) {
        scopeDialog {
            openDetectionFlow(type, id)
        }
    }

    fun openInvestigateAndDeal(type: String, id: String) {
        scopeDialog {
            openInvestigateAndDeal(this@SupervisionDetailsActivity, type, id)
        }
    }

    // 添加检查类型
    fun addType() {
        scopeDialog {
            // The response is awaited but not used. If the request fails, the coroutine stops here
            // and AddListActivity is not opened.
            Post<UnitDetilsModel>("AllTypeList") {
                param("ID", id)
            }.await()

            val intent = Intent(this@SupervisionDetailsActivity, AddListActivity::class.java)
            intent.putExtra("type", "addType")
            intent.putExtra("orgId", id)
            intent.putExtra("rwid", taskId)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match, so a cancelled investigation leaves
        // taskId and the cards unchanged.
        if (resultCode == RESULT_OK && requestCode == INVESTIGATE_CODE) {
            taskId = data?.getStringExtra("rwid")
            // Switches the state view back to loading, so its onRefresh callback loads again.
            binding.state.showLoading()
        }
    }

}
