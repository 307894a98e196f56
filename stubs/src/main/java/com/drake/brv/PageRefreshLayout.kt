/* Stand-in for the RecyclerView binding adapter library (com.drake.brv), not served: pull-to-refresh and
   load-more around a list. It is a SwipeRefreshLayout whose children (from the layout) are moved into a
   StateLayout (loading / empty / error / content). One onRefresh block loads page `index`: a refresh starts
   again at 1, and reaching the end of the list loads the next page while addData last reported more. */
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drake.statelayout.StateLayout

/**
 * A SwipeRefreshLayout here, unlike the library's, which extends SmartRefreshLayout with a
 * load-more footer; here load-more starts from the list's scroll position.
 */
open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {

    /** The page to load: 1 on refresh, one more after each addData that reported more pages. */
    var index = START_INDEX

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var hasMore = false
    private var loadingMore = false
    private var list: RecyclerView? = null

    /** Children the SwipeRefreshLayout made itself (its spinner); the layout's children come after. */
    private val ownChildCount = childCount
    private val state = StateLayout(context).apply { onRefresh { this@PageRefreshLayout.refresh() } }

    init {
        setOnRefreshListener { refresh() }
        setOnChildScrollUpCallback { _, _ -> list?.canScrollVertically(-1) ?: false }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val content = (ownChildCount until childCount).map { getChildAt(it) }
        content.forEach {
            removeView(it)
            state.addView(it)
        }
        addView(state, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        list = findList(state)?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    loadMoreAtEnd(recyclerView)
                }
            })
        }
    }

    /** The block that loads page `index` (refresh and load-more alike). */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Loads the first page again, without the spinner. */
    fun refresh() {
        index = START_INDEX
        hasMore = false
        loadingMore = false
        onRefresh?.invoke(this)
    }

    /** Shows the spinner and loads the first page again. */
    fun autoRefresh() {
        isRefreshing = true
        refresh()
    }

    /** Hides the spinner after delayed milliseconds. */
    fun finishRefresh(delayed: Int = 0) {
        if (delayed <= 0) isRefreshing = false else postDelayed({ isRefreshing = false }, delayed.toLong())
    }

    /** Ends the running refresh or load-more; after a failure no more pages load until the next refresh. */
    fun finish(success: Boolean = true, hasMore: Boolean = this.hasMore) {
        isRefreshing = false
        loadingMore = false
        this.hasMore = success && hasMore
    }

    /**
     * Puts a loaded page in the list: the first page replaces the models (an empty one shows the empty
     * view), later pages are appended. hasMore tells whether another page follows; if so index moves on.
     */
    fun addData(data: List<Any?>?, adapter: BindingAdapter? = null, hasMore: BindingAdapter.() -> Boolean = { true }) {
        val target = adapter ?: list?.adapter as? BindingAdapter
            ?: throw IllegalStateException("PageRefreshLayout holds no RecyclerView set up with a BindingAdapter")
        val firstPage = index == START_INDEX
        if (firstPage) target.models = data else target.addModels(data)
        val more = target.hasMore()
        if (firstPage && target.modelCount == 0) showEmpty() else showContent()
        finish(true, more)
        if (more) index++
    }

    val status: StateLayout.Status
        get() = state.status

    /** Shows the loading view and loads the first page. */
    fun showLoading() = state.showLoading()

    fun showEmpty() = state.showEmpty()

    fun showError() = state.showError()

    fun showContent() = state.showContent()

    private fun loadMoreAtEnd(recyclerView: RecyclerView) {
        if (!hasMore || loadingMore || isRefreshing || onRefresh == null) return
        val count = recyclerView.adapter?.itemCount ?: return
        val manager = recyclerView.layoutManager
        val atEnd = if (manager is LinearLayoutManager) {
            val last = manager.findLastVisibleItemPosition()
            last != RecyclerView.NO_POSITION && last >= count - 1 - PRELOAD
        } else {
            !recyclerView.canScrollVertically(1)
        }
        if (atEnd) {
            loadingMore = true
            recyclerView.post { onRefresh?.invoke(this) }
        }
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private companion object {
        /**
         * Fixed at 1 here; the library keeps its start index in a settable companion property.
         */
        const val START_INDEX = 1

        /** Load the next page when the last visible item is this close to the end. */
        const val PRELOAD = 3
    }
}
