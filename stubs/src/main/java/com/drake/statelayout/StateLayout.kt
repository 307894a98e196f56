/* Stand-in for the state layout library (com.drake.statelayout), not served: a FrameLayout that shows either
   its own children (content) or one of three views made in code: loading, empty, error. showLoading() and
   a tap on the error view run the onRefresh block. */
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Status { LOADING, EMPTY, ERROR, CONTENT }

    /** What is shown now; content until another state is shown. */
    var status = Status.CONTENT
        private set

    private var onRefresh: (StateLayout.(tag: Any?) -> Unit)? = null
    private val stateViews = HashMap<Status, View>()
    private val contentVisibility = HashMap<View, Int>()

    /** The block that (re)loads the content; showLoading() and a retry run it. */
    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        onRefresh = block
        return this
    }

    /** Shows the loading view, then runs the onRefresh block with tag. */
    fun showLoading(tag: Any? = null) {
        show(Status.LOADING)
        onRefresh?.invoke(this, tag)
    }

    fun showEmpty() = show(Status.EMPTY)

    fun showError() = show(Status.ERROR)

    fun showContent() = show(Status.CONTENT)

    private fun show(target: Status) {
        if (target == status) return
        stateViews.values.forEach { it.visibility = View.GONE }
        if (target == Status.CONTENT) {
            contentVisibility.forEach { (view, visibility) -> view.visibility = visibility }
            contentVisibility.clear()
        } else {
            if (status == Status.CONTENT) {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child in stateViews.values) continue
                    contentVisibility[child] = child.visibility
                    child.visibility = View.GONE
                }
            }
            val view = stateViews.getOrPut(target) {
                createStateView(target).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
            }
            view.visibility = View.VISIBLE
        }
        status = target
    }

    /**
     * Each state view is built in code with fixed text in this stub, where the library inflates
     * the loading, empty and error layouts set on the view or in its global config.
     */
    private fun createStateView(status: Status): View = when (status) {
        Status.LOADING -> LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(label("加载中…"))
        }
        Status.EMPTY -> label("暂无数据")
        // A tap anywhere on the error view retries here; the library retries only from the views
        // whose ids are set as retry ids.
        Status.ERROR -> label("加载失败，点击重试").apply { setOnClickListener { showLoading() } }
        Status.CONTENT -> throw IllegalArgumentException("content has no state view")
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 14f
    }
}
