/* Stand-in for kalle's Response (com.yanzhenjie.kalle, with the setLog of the request library's fork), not
   served: status code and the whole body read from an OkHttp response. */
package com.yanzhenjie.kalle

import java.nio.charset.Charset

class Response internal constructor(private val code: Int, private val body: ResponseBody) {
    private var log: String? = null

    fun code(): Int = code
    fun body(): ResponseBody = body

    /** Text a converter wants written to the request log (the log line is written after converting). */
    fun setLog(log: String) {
        this.log = log
    }

    internal fun log(): String? = log
}

/** The body, read in full when the response arrived, so it can be read more than once. */
class ResponseBody internal constructor(private val bytes: ByteArray, private val charset: Charset) {
    fun string(): String = String(bytes, charset)
}
