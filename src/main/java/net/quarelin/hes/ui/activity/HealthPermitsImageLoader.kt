/*
 * Saves a health permit image URL on the activity, then loads it into ivHealthPermits through
 * loadImgCornerAndErrorListen, passing HealthPermitsLoadErrorAction to handle failures.
 */
package net.quarelin.hes.ui.activity

import androidx.core.content.ContextCompat
import net.quarelin.hes.R
import net.quarelin.hes.utils.loadImgCornerAndErrorListen

internal class HealthPermitsImageLoader(
    private val activity: FileCardManagementActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Stored before loading so that a failed load can reset it.
        activity.healthPermitsUrl = it
        activity.binding.ivHealthPermits.loadImgCornerAndErrorListen(
            activity.healthPermitsUrl,
            ContextCompat.getDrawable(activity, R.drawable.ic_health_permits),
            2,
            HealthPermitsLoadErrorAction(activity)
        )
    }
}
