/*
 * Supplies a request's JSON body from fields copied off the outer task at construction, so the
 * values are fixed before the request block runs.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toColumnName
import org.json.JSONObject

internal class DaughterCardTask(outer: InvestigateAndDealTask1) : Function1<SimpleBodyRequest.Api, Unit> {
    public override fun invoke(api: SimpleBodyRequest.Api) {
        // ID is read from the activity's unit info JSON under the type plus "ID"; a missing key
        // sends an empty string.
        api.jsonData(
                "ID" to (JSONObject(activity.unitInfoJson).optString(type.toString() + "ID", "")),
                "DKLX" to type.toColumnName(),
        )
    }
    
    private val activity: SupervisionDetailsActivity
    private val type: String
    
    init {
        activity = outer.activity
        type = outer.type
    }
}
