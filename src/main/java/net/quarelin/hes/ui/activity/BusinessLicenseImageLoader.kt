/*
 * Saves a business licence image URL on the activity, then loads it into ivBusinessLicense through
 * loadImgCornerAndErrorListen, passing BusinessLicenseLoadErrorAction to handle failures.
 */
package net.quarelin.hes.ui.activity

import androidx.core.content.ContextCompat
import net.quarelin.hes.R
import net.quarelin.hes.utils.loadImgCornerAndErrorListen

internal class BusinessLicenseImageLoader(
    private val activity: FileCardManagementActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Stored before loading so that a failed load can reset it.
        activity.businessLicenseUrl = it
        activity.binding.ivBusinessLicense.loadImgCornerAndErrorListen(
            activity.businessLicenseUrl,
            ContextCompat.getDrawable(activity, R.drawable.ic_business_license),
            2,
            BusinessLicenseLoadErrorAction(activity)
        )
    }
}
