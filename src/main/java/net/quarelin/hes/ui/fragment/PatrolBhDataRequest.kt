/*
 * Returns a request block that sends the given JSON as one string under DATA.
 */
package net.quarelin.hes.ui.fragment

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import org.json.JSONObject

fun patrolBhDataRequest(jsonSqRequest: JSONObject): SimpleBodyRequest.Api.() -> Unit {
    return {
        param("DATA", jsonSqRequest.toString())
    }
}
