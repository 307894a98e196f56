/*
 * Saves a store photo URL on the activity, then loads it into ivStorePhotos through
 * loadImgCornerAndErrorListen, passing StorePhotosLoadErrorAction to handle failures.
 */
package net.quarelin.hes.ui.activity

import androidx.core.content.ContextCompat
import net.quarelin.hes.R
import net.quarelin.hes.utils.loadImgCornerAndErrorListen

internal class StorePhotosImageLoader(
    private val activity: FileCardManagementActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Stored before loading so that a failed load can reset it.
        activity.storePhotosUrl = it
        activity.binding.ivStorePhotos.loadImgCornerAndErrorListen(
            activity.storePhotosUrl,
            ContextCompat.getDrawable(activity, R.drawable.ic_store_photos),
            2,
            StorePhotosLoadErrorAction(activity)
        )
    }
}
