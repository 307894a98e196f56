/* PLACEHOLDER for drake BRV's PageRefreshLayout (com.drake.brv), only so the net stand-in compiles: the BRV
   stand-in's full class replaces this file. Member used by com.drake.net.utils.scope: finish(Boolean). */
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    open fun finish(success: Boolean = true) {}
}
