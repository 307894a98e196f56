/*
 * Posts a request through Kalle and parses the reply into a DaughterCardDetailsModel, provided the
 * calling coroutine is still active. A relative path is prefixed with NetConfig.host, and the raw
 * path serves as the cache key. The caller's block is applied after the tag, uid and cache
 * settings.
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
import net.quarelin.hes.model.DaughterCardDetailsModel

internal suspend fun CoroutineScope.postDaughterCard(
    absolutePath: Boolean,
    path: String,
    tag: Any?,
    uid: Any?,
    cache: CacheMode,
    block: SimpleBodyRequest.Api.() -> Unit
): DaughterCardDetailsModel {
    // An inactive scope throws immediately and sends nothing.
    if (isActive) {
        return try {
            SimpleBodyRequest.newApi(
                Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(),
                RequestMethod.POST
            ).tag(tag).uid(uid).cacheKey(path).cacheMode(cache).apply(block)
                .perform<DaughterCardDetailsModel>()
        } catch (e: SocketException) {
            // A dropped socket is reported as cancellation rather than as an error.
            throw CancellationException()
        }
    } else {
        throw CancellationException()
    }
}
