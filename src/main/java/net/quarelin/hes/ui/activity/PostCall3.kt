/*
 * Issues a POST request from a coroutine and returns its response body as text. After a
 * cancellation check, it builds the URL, sets the tag, uid, cache key and cache mode, runs the
 * caller's configuration block and performs the call synchronously.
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

internal suspend fun postCall3(
    absolutePath: Boolean,
    path: String, 
    tag: Any?, 
    uid: Any?, 
    cacheMode: CacheMode, 
    block: SimpleBodyRequest.Api.() -> Unit
): String {
    if (!coroutineContext.isActive) throw CancellationException()
    // For a relative path, no slash is inserted between NetConfig.host and the path.
    val url = (if (absolutePath) path else NetConfig.host + path)
    val api = SimpleBodyRequest.newApi(Url.newBuilder(url).build(), 
        RequestMethod.POST).tag(tag).uid(uid).cacheKey(path).cacheMode(cacheMode)
    try {
        api.block()
        return api.perform(String::class.java)
    } catch (e: SocketException) {
        // A broken socket is reported to the coroutine as cancellation rather than as an error.
        throw CancellationException()
    }
}
