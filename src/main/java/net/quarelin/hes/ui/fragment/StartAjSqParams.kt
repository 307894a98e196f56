/*
 * Request-parameter block that sends the given JSON as DETAILEDINFO with USER. It swaps in a
 * JsonConvertMessage converter for parsing the response.
 */
package net.quarelin.hes.ui.fragment

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import net.quarelin.hes.mainpage.utils.Utility
import net.quarelin.hes.utils.component.net.convert.JsonConvertMessage
import org.json.JSONObject

class StartAjSqParams(private val jsonSqRequest: JSONObject) : (SimpleBodyRequest.Api) -> Unit {
    override fun invoke(param: SimpleBodyRequest.Api) {
        param.param("DETAILEDINFO", jsonSqRequest.toString())
        param.param("USER", Utility.user_selstion())
        // Overrides whatever converter the request would otherwise use.
        param.converter(JsonConvertMessage())
    }
}
