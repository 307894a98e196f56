/*
 * Single-method callback that receives a View through onBind.
 */
package net.quarelin.hes.utils

import android.view.View

interface OnBindListener {
    fun onBind(v: View)
}
