/* Stand-in for the request library's NetConfig (com.drake.net, the kalle-based generation), not served:
   the host put before relative paths, the converter used when a request names none, the OkHttp client. */
package com.drake.net

import com.drake.net.error.RequestParamsException
import com.drake.net.error.ServerResponseException
import com.yanzhenjie.kalle.Request
import com.yanzhenjie.kalle.Response
import com.yanzhenjie.kalle.simple.Converter
import okhttp3.OkHttpClient
import java.lang.reflect.Type

object NetConfig {
    /** Put before every path that is not absolute (e.g. "http://127.0.0.1:8080/"); set by the app at start. */
    @JvmStatic
    var host: String = ""

    /** Used for every request that sets no converter of its own; the app sets its JsonConvert here at start. */
    @JvmStatic
    var converter: Converter = BodyTextConverter

    internal val client = OkHttpClient()
}

/** The converter until the app sets one: 4xx/5xx are errors, otherwise the body text (String only). */
private object BodyTextConverter : Converter {
    @Suppress("UNCHECKED_CAST")
    override fun <S> convert(succeed: Type, request: Request, response: Response, cache: Boolean): S? {
        val code = response.code()
        if (code in 400..499) throw RequestParamsException(code, request)
        if (code >= 500) throw ServerResponseException(code, request)
        check(succeed == String::class.java) { "NetConfig.converter gives only String; set a converter for $succeed" }
        return response.body().string() as S
    }
}
