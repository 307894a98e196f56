/* PLACEHOLDER for drake StateLayout (com.drake.statelayout), only so the net stand-in compiles: the StateLayout
   stand-in's full class replaces this file. Members used by com.drake.net.utils.scope: showContent(), showError(). */
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    open fun showContent() {}
    open fun showError() {}
}
