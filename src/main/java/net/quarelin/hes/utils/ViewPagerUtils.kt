/*
 * Registers a page-change listener on a ViewPager that passes only the newly selected page index
 * to an optional callback.
 */
package net.quarelin.hes.utils

import androidx.viewpager.widget.ViewPager

fun ViewPager.doOnPageChangeListener(block: ((Int) -> Unit)? = null) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // A null block leaves the listener registered but doing nothing.
            block?.invoke(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    })
}
