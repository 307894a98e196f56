/*
 * Fetches unit data from mobile/DWSBX_GET on the IO dispatcher. It then starts Gjjck_Activity with
 * that response and with fields from the card details model, and waits for a result under request
 * code 2.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import net.quarelin.hes.inspection.jck.Gjjck_Activity
import net.quarelin.hes.model.DaughterCardDetailsModel

/**
 * 打开稽查列表
 * */
suspend inline fun CoroutineScope.openInvestigate(
    activity: SupervisionDetailsActivity,
    cardType: String,
    model: DaughterCardDetailsModel,
    type: Int
) {
    val info = openInvestigateInfo(this)
    // The scope's exception handler, which may be null, is passed as the request uid.
    val uid = this.coroutineContext[CoroutineExceptionHandler]
    // SupervisorJob detaches the async from the caller's job, so a failure does not cancel the
    // caller's scope. await still rethrows that failure here.
    val result = async(Dispatchers.IO + SupervisorJob()) {
        postOpenInvestigate(
            path = "mobile/DWSBX_GET",
            uid = uid,
            block = info
        )
    }.await()
    
    val investigate = Intent(activity, Gjjck_Activity::class.java)
    investigate.putExtra("JCKLX", cardType)
    investigate.putExtra("ID_GJ", model.ID_GJ)
    investigate.putExtra("DWID", model.DWID)
    investigate.putExtra("SELECTED_INFO_DW", result)
    // YLJB is only added when the model has a JGJB value.
    if (model.JGJB != null) {
        investigate.putExtra("YLJB", model.JGJB)
    }
    investigate.putExtra("JDLX", type)
    activity.startActivityForResult(investigate, 2)
}
