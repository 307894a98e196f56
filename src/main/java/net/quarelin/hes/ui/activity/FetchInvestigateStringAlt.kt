/*
 * Behaves exactly like fetchInvestigateString: it posts to NetConfig.host plus the path, or to the
 * path alone when absolutePath is set, and returns the body as a String. The path is the cache
 * key, and the block is applied last. It refuses to run once the scope is inactive.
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

internal suspend fun CoroutineScope.fetchInvestigateStringAlt(
    absolutePath: Boolean,
    path: String,
    tag: Any?,
    uid: Any?,
    cache: CacheMode,
    block: SimpleBodyRequest.Api.() -> Unit
): String {
    if (isActive) {
        return try {
            SimpleBodyRequest.newApi(
                Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(),
                RequestMethod.POST
            ).tag(tag).uid(uid).cacheKey(path).cacheMode(cache).apply(block)
                .perform<String>()
        } catch (e: SocketException) {
            // The SocketException becomes a CancellationException, which the scope does not report
            // as an error.
            throw CancellationException()
        }
    } else {
        throw CancellationException()
    }
}
