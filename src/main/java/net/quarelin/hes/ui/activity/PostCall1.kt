/*
 * Sends a POST request inside a coroutine and returns the response body as a String. It first
 * checks for cancellation, then builds the URL and sets the tag, uid, cache key and cache mode,
 * lets the caller adjust the request, and runs it on the calling thread.
 */
package net.quarelin.hes.ui.activity

import com.drake.net.NetConfig
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal suspend fun postCall1(
    absolutePath: Boolean,
    path: String, 
    tag: Any?, 
    uid: Any?, 
    cacheMode: CacheMode, 
    block: SimpleBodyRequest.Api.() -> Unit
): String {
    if (!coroutineContext.isActive) throw CancellationException()
    // A relative path is joined straight onto NetConfig.host with no separator. The cache key
    // stays the bare path either way.
    val url = (if (absolutePath) path else NetConfig.host + path)
    val api = SimpleBodyRequest.newApi(Url.newBuilder(url).build(), 
        RequestMethod.POST).tag(tag).uid(uid).cacheKey(path).cacheMode(cacheMode)
    try {
        api.block()
        return api.perform(String::class.java)
    } catch (e: SocketException) {
        // A socket failure reaches the caller as a cancellation, not as a network error.
        throw CancellationException()
    }
}
