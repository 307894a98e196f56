/*
 * Sets up the unit query list adapter. It binds DataList models to their item layout, installs a
 * create handler and sends root-view clicks to RootClickHandler. Each handler gets this setup, and
 * through it the activity.
 */
package net.quarelin.hes.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import net.quarelin.hes.R
import net.quarelin.hes.model.UnitManageQueryModel

internal class TabLayoutAdapterSetup(
    @JvmField
    val activity: UnitManageQueryActivity
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<UnitManageQueryModel.DataList>(R.layout.item_unit_manage_query)
        adapter.onCreate(
            TabLayoutCreateHandler(
                this,
                adapter
            )
        )
        adapter.onClick(R.id.root, block = RootClickHandler(this))
    }
}
