/* Stand-in for the RecyclerView binding adapter library (com.drake.brv), not served: a click listener that
   ignores clicks coming sooner than the interval after the last one it passed on. */
package com.drake.brv.listener

import android.os.SystemClock
import android.view.View
import java.util.concurrent.TimeUnit

fun View.throttleClick(interval: Long = 500, unit: TimeUnit = TimeUnit.MILLISECONDS, block: View.() -> Unit) {
    val minGap = unit.toMillis(interval)
    var last = -1L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (last < 0 || now - last >= minGap) {
            last = now
            view.block()
        }
    }
}
