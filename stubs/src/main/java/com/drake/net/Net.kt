/* Stand-in for the request library's Post/Get (com.drake.net, the kalle-based generation), not served: start
   a request on Dispatchers.IO as a child of the calling scope and give its converted result as a Deferred. */
package com.drake.net

import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import com.yanzhenjie.kalle.simple.typeRef
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import java.lang.reflect.Type

/**
 * POSTs to [path] (put after [NetConfig.host] unless [absolutePath]) with what [block] adds (form fields by
 * default) and converts the answer to [T]. [cache] is accepted for the callers' sake (no cache is kept).
 */
inline fun <reified T> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    cache: CacheMode = CacheMode.HTTP,
    absolutePath: Boolean = false,
    noinline block: SimpleBodyRequest.Api.() -> Unit = {}
): Deferred<T> = startRequest(RequestMethod.POST, path, tag, cache, absolutePath, typeRef<T>(), block)

/** Like [Post] with GET: the parameters go into the query. */
inline fun <reified T> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    cache: CacheMode = CacheMode.HTTP,
    absolutePath: Boolean = false,
    noinline block: SimpleBodyRequest.Api.() -> Unit = {}
): Deferred<T> = startRequest(RequestMethod.GET, path, tag, cache, absolutePath, typeRef<T>(), block)

/**
 * The request is built (and [block] run) on the calling thread, then sent on IO. Its job sits under a
 * supervisor that is a child of the caller's job: cancelling the caller cancels the call, while a failed
 * request reaches the caller only through await().
 */
@PublishedApi
internal fun <T> CoroutineScope.startRequest(
    method: RequestMethod, path: String, tag: Any?, cache: CacheMode, absolutePath: Boolean, type: Type,
    block: SimpleBodyRequest.Api.() -> Unit
): Deferred<T> {
    val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(), method)
        .tag(tag).uid(coroutineContext[CoroutineExceptionHandler]).cacheKey(path).cacheMode(cache)
    api.block()
    val supervisor = SupervisorJob(coroutineContext[Job])
    return async(Dispatchers.IO + supervisor) { api.await<T>(type) }
        .also { it.invokeOnCompletion { supervisor.complete() } }
}
