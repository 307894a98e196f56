/* Stand-in for the request library's errors (com.drake.net.error), not served: what the app's converters
   throw for a failed request; the message is what the default error handler shows. */
package com.drake.net.error

import com.yanzhenjie.kalle.Request

/** The server refused the request (HTTP 4xx). */
class RequestParamsException(val code: Int, val request: Request) :
    Exception("请求参数错误 (HTTP $code): $request")

/** The server failed (HTTP 5xx). */
class ServerResponseException(val code: Int, val request: Request) :
    Exception("服务器错误 (HTTP $code): $request")

/** The server answered with an error message of its own ([msg]). */
class ResponseException(val code: Int, val msg: String, val request: Request) : Exception(msg)
