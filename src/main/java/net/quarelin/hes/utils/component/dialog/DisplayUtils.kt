/*
 * Stores a dialog and its width ratio in shared fields that DisplayObservable reads, then
 * registers that observer on the dialog's lifecycle.
 */
package net.quarelin.hes.utils.component.dialog

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleEventObserver

internal var baseDialog: DialogFragment? = null
internal var percentage = 0.75f

/**
 * *设置弹窗的比例
 */
fun DialogFragment.setPercentageWidth(percent: Float) {
    percentage = percent
    baseDialog = this
    // Every lifecycle event stores this dialog's values again, so the shared fields point back to
    // it.
    lifecycle.addObserver(LifecycleEventObserver { _, _ ->
        percentage = percent
        baseDialog = this
    })
    lifecycle.addObserver(DisplayObservable())
}
