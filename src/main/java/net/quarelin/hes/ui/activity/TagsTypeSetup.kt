/*
 * Configures a nested tag adapter by registering TagsList models in its type pool, so each tag is
 * inflated with the item_unit_manage_query_tag layout.
 */
package net.quarelin.hes.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import net.quarelin.hes.R
import net.quarelin.hes.model.UnitManageQueryModel

internal object TagsTypeSetup :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.typePool.put(
            UnitManageQueryModel.DataList.TagsList::class.java,
            TagLayoutTypeProvider(R.layout.item_unit_manage_query_tag)
        )

    }
}
