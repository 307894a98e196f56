/* Stand-in for kalle's SimpleBodyRequest (com.yanzhenjie.kalle.simple), not served: builds one request
   (form parameters, or a JSON body with the parameters in the query; GET puts the parameters in the query),
   sends it with OkHttp and hands the response to the converter (the request's own, else NetConfig's). */
package com.yanzhenjie.kalle.simple

import android.util.Log
import com.drake.net.NetConfig
import com.yanzhenjie.kalle.Request
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Response
import com.yanzhenjie.kalle.ResponseBody
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.cache.CacheMode
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.coroutines.resumeWithException

class SimpleBodyRequest private constructor(url: Url, method: RequestMethod, okRequest: okhttp3.Request) :
    Request(url, method, okRequest) {

    class Api internal constructor(private val url: Url, private val method: RequestMethod) {
        private val params = mutableListOf<Pair<String, String>>()
        private val urlParams = mutableListOf<Pair<String, String>>()
        private var json: String? = null
        private var tag: Any? = null
        private var converter: Converter? = null

        fun tag(tag: Any?) = apply { this.tag = tag }

        /** Accepted for the callers' sake: requests are cancelled with their coroutine, not by uid. */
        @Suppress("UNUSED_PARAMETER")
        fun uid(uid: Any?) = this

        /** Accepted for the callers' sake: no response cache is kept. */
        @Suppress("UNUSED_PARAMETER")
        fun cacheKey(key: String) = this

        /**
         * The mode is ignored, so every request goes to the network, whereas kalle's own request
         * reads and writes its response cache as the mode says.
         */
        @Suppress("UNUSED_PARAMETER")
        fun cacheMode(mode: CacheMode) = this

        /** A form field (POST) or query parameter (GET); null is sent as an empty value. */
        fun param(key: String, value: Any?) = apply { params += key to (value?.toString() ?: "") }

        /** A query parameter, whatever the method. */
        fun urlParam(key: String, value: Any?) = apply { urlParams += key to (value?.toString() ?: "") }

        /** Sends [json] as the body (application/json); form parameters then go into the query. */
        fun json(json: JSONObject) = apply { this.json = json.toString() }

        fun converter(converter: Converter) = apply { this.converter = converter }

        /** Sends the request on the calling thread and returns the response converted to [type]. */
        fun <S> perform(type: Class<S>): S = performType(type)

        /** Sends the request on the calling thread and returns the response converted to [S]. */
        inline fun <reified S> perform(): S = performType(typeRef<S>())

        @PublishedApi
        internal fun <S> performType(type: Type): S {
            val request = build()
            return convert(request, NetConfig.client.newCall(request.okRequest).execute(), type)
        }

        /** Like [perform] but suspends instead of blocking; cancelling the coroutine cancels the call. */
        internal suspend fun <S> await(type: Type): S {
            val request = build()
            val call = NetConfig.client.newCall(request.okRequest)
            return suspendCancellableCoroutine { cont ->
                cont.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
                    override fun onResponse(call: Call, response: okhttp3.Response) =
                        cont.resumeWith(runCatching { convert<S>(request, response, type) })
                })
            }
        }

        private fun build(): SimpleBodyRequest {
            val query = url.httpUrl.newBuilder()
            if (url.httpUrl.encodedQuery() == "") query.query(null) // "path?" with nothing after the "?"
            urlParams.forEach { (k, v) -> query.addQueryParameter(k, v) }
            val builder = okhttp3.Request.Builder()
            val body = json
            when {
                method == RequestMethod.GET -> params.forEach { (k, v) -> query.addQueryParameter(k, v) }
                body != null -> {
                    params.forEach { (k, v) -> query.addQueryParameter(k, v) }
                    builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                }
                else -> builder.post(FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build())
            }
            tag?.let { builder.tag(it) }
            return SimpleBodyRequest(url, method, builder.url(query.build()).build())
        }

        private fun <S> convert(request: Request, raw: okhttp3.Response, type: Type): S {
            val response = raw.use {
                val body = it.body()
                Response(it.code(), ResponseBody(body?.bytes() ?: ByteArray(0),
                    body?.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8))
            }
            try {
                return (converter ?: NetConfig.converter).convert<S>(type, request, response, false)
                    ?: throw IOException("$request: HTTP ${response.code()} gave no ${type.typeName}")
            } finally {
                Log.d("Net", "$request -> HTTP ${response.code()}" + (response.log()?.let { "\n$it" } ?: ""))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newApi(url: Url, method: RequestMethod) = Api(url, method)
    }
}

/** The full (generic) type of [T], read from an anonymous subclass made at the inlined call site. */
@PublishedApi
internal inline fun <reified T> typeRef(): Type = object : TypeRef<T>() {}.type

@PublishedApi
internal abstract class TypeRef<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
