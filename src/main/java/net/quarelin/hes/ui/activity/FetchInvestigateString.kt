/*
 * Sends a POST through Kalle and returns the response body as a String, but only while the calling
 * coroutine is active. A relative path is prefixed with NetConfig.host, and the raw path becomes
 * the cache key. The caller's block runs after the fixed settings.
 */
package net.quarelin.hes.ui.activity

import com.drake.net.NetConfig
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.fetchInvestigateString(
    absolutePath: Boolean,
    path: String,
    tag: Any?,
    uid: Any?,
    cache: CacheMode,
    block: SimpleBodyRequest.Api.() -> Unit
): String {
    // When the scope is already inactive, no request is built and the function throws at once.
    if (isActive) {
        return try {
            SimpleBodyRequest.newApi(
                Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(),
                RequestMethod.POST
            ).tag(tag).uid(uid).cacheKey(path).cacheMode(cache).apply(block)
                .perform<String>()
        } catch (e: SocketException) {
            // A socket failure is rethrown as a cancellation, so coroutine machinery treats it as
            // cancelled rather than failed.
            throw CancellationException()
        }
    } else {
        throw CancellationException()
    }
}
