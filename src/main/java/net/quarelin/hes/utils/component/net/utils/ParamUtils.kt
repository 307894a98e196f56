/*
 * Packs name–value pairs into one JSON object and sends its text as the single request parameter
 * DATA.
 */
package net.quarelin.hes.utils.component.net.utils

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import org.json.JSONObject

/**
 * Map 类型的参数转化为 json 传递
 */
fun SimpleBodyRequest.Api.jsonData(vararg params: Pair<String, Any?>) {
    val jsonObject = JSONObject()
    params.forEach {
        // A repeated key keeps its last value.
        jsonObject.put(it.first, it.second)
    }
    this.param("DATA", jsonObject.toString())
}
