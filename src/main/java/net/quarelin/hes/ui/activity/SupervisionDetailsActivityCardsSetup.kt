/*
 * Registers three row types on the supervision details adapter: unit sub-cards, task check-card
 * types and a footer. One click handler serves four view ids and branches on the id. The footer
 * asks the activity to add a type. Investigate passes the row's type code. Detection and
 * investigate-and-deal pass a Dwlx row's DWLX and JCKID_WJ. Which row types are present depends on
 * whether the activity has a taskId.
 */
package net.quarelin.hes.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.tooltip.toast
import net.quarelin.hes.R
import net.quarelin.hes.model.Footer
import net.quarelin.hes.model.TaskRecordDetailsModel
import net.quarelin.hes.model.UnitDetilsModel

/**
 * Sets up the cards list: one layout per model type, plus click handling that reads the clicked
 * row's model.
 */
internal class SupervisionDetailsActivityCardsSetup(private val activity: SupervisionDetailsActivity) :
        Function2<BindingAdapter, RecyclerView, Unit> {

    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        with(adapter) {
            // Each model class maps to its own layout, so itemViewType below is always one of
            // these three layout ids.
            addType<UnitDetilsModel.DataModel.ListModel>(R.layout.item_law_enforcement_content)
            addType<TaskRecordDetailsModel.Dwlx>(R.layout.item_law_enforcement_content_check)
            addType<Footer>(R.layout.layout_footer_file_card)
            // The footer id is clickable too, so tapping the footer card calls activity.addType()
            // instead of opening a row.
            onClick(
                    R.id.tv_investigate,
                    R.id.tv_detection,
                    R.id.tv_investigate_and_deal,
                    R.id.footer
            ) {
                // it is the id of the clicked view
                when (it) {
                    // This branch never calls getModel, so the footer needs no model of a known
                    // type.
                    R.id.footer -> {
                        activity.addType()
                    }
                    R.id.tv_investigate -> {
                        // The type code lives in TYPE on unit sub-card rows and in DWLX on task
                        // rows. A row of any other layout passes "".
                        activity.handleOpenInvestigate(
                                when (itemViewType) {
                                    R.layout.item_law_enforcement_content -> getModel<UnitDetilsModel.DataModel.ListModel>().TYPE
                                    R.layout.item_law_enforcement_content_check -> getModel<TaskRecordDetailsModel.Dwlx>().DWLX
                                    else -> ""
                                }
                        )
                    }


                    R.id.tv_detection -> {
                        // With taskId null the list holds unit-detail rows, not Dwlx, so
                        // getModel would fail here. The toast stops the tap instead.
                        if (activity.taskId == null) {
                            activity.toast("需要先完成检查卡")
                        } else {
                            // With a taskId, the loader fills the list from dwlx_list, so the
                            // clicked row is read as Dwlx.
                            val model = getModel<TaskRecordDetailsModel.Dwlx>()
                            activity.openDetection(
                                    model.DWLX,
                                    model.JCKID_WJ
                            )
                        }
                    }
                    // Same guard as tv_detection, for the same reason.
                    R.id.tv_investigate_and_deal -> {
                        if (activity.taskId == null) {
                            activity.toast("需要先完成检查卡")
                        } else {
                            val model = getModel<TaskRecordDetailsModel.Dwlx>()
                            activity.openInvestigateAndDeal(
                                    model.DWLX,
                                    model.JCKID_WJ
                            )
                        }
                    }
                }
            }
        }
    }
}
