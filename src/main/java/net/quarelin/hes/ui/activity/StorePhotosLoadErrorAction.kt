/*
 * Handles a failed store photo load by resetting the activity's stored URL to an empty string; the
 * exception, possibly null, is ignored.
 */
package net.quarelin.hes.ui.activity

import com.bumptech.glide.load.engine.GlideException

internal class StorePhotosLoadErrorAction(
    private val activity: FileCardManagementActivity
) : (GlideException?) -> Unit {
    override fun invoke(it: GlideException?) {
        activity.storePhotosUrl = ""
    }
}
