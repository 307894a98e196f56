/* Stand-in for the RecyclerView binding adapter library (com.drake.brv), not served: RecyclerView helpers
   to set up a BindingAdapter and reach its models. */
package com.drake.brv.utils

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Gives the list a new BindingAdapter configured by block (and a vertical list layout if it has none). */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    // The library's setup sets no layout manager; this stub adds a vertical one when none is set.
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter
        ?: throw NullPointerException("RecyclerView has no BindingAdapter: call setup {} first")

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }

@JvmName("replaceModels")
fun RecyclerView.setModels(models: List<Any?>?) {
    bindingAdapter.models = models
}

inline fun <reified M : Any> RecyclerView.addType(@LayoutRes layout: Int) {
    bindingAdapter.addType<M>(layout)
}
