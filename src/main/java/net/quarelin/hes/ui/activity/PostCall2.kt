/*
 * Performs a coroutine-bound POST call and returns the body as a String. It refuses to start once
 * the coroutine is cancelled, then builds the URL from host and path, sets the tag, uid, cache key
 * and cache mode, applies the caller's block, and performs the request synchronously.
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

internal suspend fun postCall2(
    absolutePath: Boolean,
    path: String, 
    tag: Any?, 
    uid: Any?, 
    cacheMode: CacheMode, 
    block: SimpleBodyRequest.Api.() -> Unit
): String {
    if (!coroutineContext.isActive) throw CancellationException()
    // When absolutePath is false, the path is appended to NetConfig.host exactly as given.
    val url = (if (absolutePath) path else NetConfig.host + path)
    val api = SimpleBodyRequest.newApi(Url.newBuilder(url).build(), 
        RequestMethod.POST).tag(tag).uid(uid).cacheKey(path).cacheMode(cacheMode)
    try {
        api.block()
        return api.perform(String::class.java)
    } catch (e: SocketException) {
        // A SocketException is turned into a CancellationException, so callers see cancellation.
        throw CancellationException()
    }
}
