/*
 * Runs when a row view holder is created. It gives the nested recycleView a Flexbox layout so tags
 * wrap across lines, registers the tag item type on it, then installs BindTags as the outer
 * adapter's bind callback.
 */
package net.quarelin.hes.ui.activity

import android.content.Context
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import net.quarelin.hes.databinding.ItemUnitManageQueryBinding

internal class ItemSetup(
    private val activity: Context,
    private val adapter: BindingAdapter
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewType: Int) {
        val binding = holder.getBinding<ItemUnitManageQueryBinding>()
        binding.recycleView.layoutManager = FlexboxLayoutManager(activity)
        val binding2 = holder.getBinding<ItemUnitManageQueryBinding>()
        // setup builds the nested adapter and passes it to TagsTypeSetup.
        binding2.recycleView.setup(TagsTypeSetup)
        adapter.onBind(BindTags)
    }

}
