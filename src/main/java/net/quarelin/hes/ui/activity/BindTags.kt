/*
 * Binds one unit row by copying the row model's TAGS into the row's nested recycleView.
 */
package net.quarelin.hes.ui.activity

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import net.quarelin.hes.databinding.ItemUnitManageQueryBinding
import net.quarelin.hes.model.UnitManageQueryModel

internal object BindTags : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemUnitManageQueryBinding>()
        val model = holder.getModel<UnitManageQueryModel.DataList>()
        // setModels replaces the nested list's data, so a recycled holder shows the tags of the
        // row just bound.
        binding.recycleView.setModels(model.TAGS)
    }

}
