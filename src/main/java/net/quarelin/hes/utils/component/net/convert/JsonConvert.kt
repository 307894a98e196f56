/*
 * Turns a Kalle response body into the requested type and fails on HTTP errors or on JSON objects
 * that carry a MSG without a success CODE. The body is read once and logged. It is then returned
 * raw when String is requested, or parsed with Gson otherwise.
 */
package net.quarelin.hes.utils.component.net.convert

import com.drake.net.error.RequestParamsException
import com.drake.net.error.ResponseException
import com.drake.net.error.ServerResponseException
import com.google.gson.GsonBuilder
import com.yanzhenjie.kalle.Request
import com.yanzhenjie.kalle.Response
import com.yanzhenjie.kalle.simple.Converter
import java.lang.reflect.Type
import org.json.JSONObject

class JsonConvert : Converter {

    private val GSON = GsonBuilder().serializeNulls().create()

    override fun <S> convert(
        succeed: Type, request: Request, response: Response, cache: Boolean
    ): S? {
        val result = response.body().string()
        val code = response.code()
        response.setLog(result)
        // Codes 400–499 and codes of 500 and above throw; any other non-2xx code, such as 304,
        // returns null.
        if (code !in 200..299) {
            if (code in 400..499) {
                throw RequestParamsException(code, request)
            } else if (code >= 500) {
                throw ServerResponseException(code, request)
            }
            return null
        }
        // A top-level array has no CODE field, so it is converted directly.
        if(result.startsWith("[")) {
            return if (succeed == String::class.java) result as S else GSON.fromJson(
                result, succeed
            )
        }
        else if(result.startsWith("{")) {
            var subObject = JSONObject(result)
            // Only a CODE of "000" counts as success.
            if(subObject.optString("CODE","").isNotEmpty() && subObject.optString("CODE","") == "000") {
                return if (succeed == String::class.java) result as S else GSON.fromJson(
                    result, succeed
                )
            }
            else if(subObject.optString("MSG","").isNotEmpty()) {
                // A non-empty MSG without the success CODE becomes the error text, together with
                // the HTTP code.
                throw ResponseException(
                    code,
                    subObject.getString("MSG"),
                    request
                )
            }
        }
        // Objects that have neither field, and bodies that are not an array or an object, fall
        // through to plain conversion.
        return if (succeed == String::class.java) result as S else GSON.fromJson(
            result, succeed
        )
    }
}
