package net.quarelin.hes.ui.activity

import com.drake.brv.BindingAdapter

/**
 * Holder creation of the unit query list: each row's tag list is set up by [ItemSetup].
 */
internal class TabLayoutCreateHandler(setup: TabLayoutAdapterSetup, adapter: BindingAdapter) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit by ItemSetup(setup.activity, adapter)
