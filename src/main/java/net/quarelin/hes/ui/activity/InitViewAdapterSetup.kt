/*
 * Sets up the BindingAdapter for FileCardManagementActivity's list. ListModel items use
 * item_file_card, and an Int footer uses layout_footer_file_card. Clicks on the card buttons or
 * the footer are routed to the activity's methods.
 */
package net.quarelin.hes.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import net.quarelin.hes.R
import net.quarelin.hes.databinding.ItemFileCardBinding
import net.quarelin.hes.model.UnitDetilsModel

internal class InitViewAdapterSetup(private val activity: FileCardManagementActivity) :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {

        adapter.typePool.put(
            UnitDetilsModel.DataModel.ListModel::class.java
        ) { R.layout.item_file_card }
        // Footer models are Int values, which are boxed to Integer at runtime, so the key is
        // javaObjectType rather than the primitive class.
        adapter.typePool.put(Int::class.javaObjectType) { R.layout.layout_footer_file_card }

        adapter.onClick(
            R.id.tv_card_maintenance,
            R.id.tv_start_check,
            R.id.fl_more,
            R.id.footer
        ) {
            when (it) {
                // Card actions pass the clicked row's ListModel, and the maintenance and check
                // actions also pass its adapter position.
                R.id.fl_more -> activity.showMoreDialog(
                    getModel<UnitDetilsModel.DataModel.ListModel>(),
                    getBinding<ItemFileCardBinding>().ivMore
                )

                R.id.footer -> activity.showAddTypeDialog()
                R.id.tv_card_maintenance -> activity.startCardMaintenance(
                    getModel<UnitDetilsModel.DataModel.ListModel>(),
                    adapterPosition
                )

                R.id.tv_start_check -> {

                    activity.startCheck(
                        getModel<UnitDetilsModel.DataModel.ListModel>(),
                        adapterPosition
                    )
                }
            }
        }
        // Adds one footer whose model is 0, so it renders with the Integer layout registered
        // above.
        adapter.addFooter(0)


    }
}
