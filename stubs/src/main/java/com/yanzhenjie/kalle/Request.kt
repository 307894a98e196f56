/* Stand-in for kalle's Request (com.yanzhenjie.kalle), not served: one request as sent over OkHttp
   (handed to converters and carried by the request errors). */
package com.yanzhenjie.kalle

open class Request internal constructor(
    private val url: Url,
    private val method: RequestMethod,
    internal val okRequest: okhttp3.Request
) {
    override fun toString() = "$method $url"
}
