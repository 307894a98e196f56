package net.quarelin.hes.ui.fragment

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import org.json.JSONObject

/**
 * Gives a request block that adds the JSON, serialized to text, as the DATA parameter.
 */
fun patrolDataRequest(jsonSqRequest: JSONObject): SimpleBodyRequest.Api.() -> Unit {
    return {
        param("DATA", jsonSqRequest.toString())
    }
}
