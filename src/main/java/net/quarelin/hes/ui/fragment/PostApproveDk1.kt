/*
 * Runs a synchronous POST from a coroutine and parses the body into a PatrolModel. The caller's
 * block adds parameters to the prepared request before it is sent.
 */
package net.quarelin.hes.ui.fragment

import com.drake.net.NetConfig
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import net.quarelin.hes.model.PatrolModel

suspend fun CoroutineScope.postApproveDk1(
    absolutePath: Boolean,
    path: String,
    tag: Any?,
    uid: Any?,
    cache: CacheMode,
    block: SimpleBodyRequest.Api.() -> Unit
): PatrolModel {
    // A scope that is already cancelled fails before any request is built.
    if (!isActive) throw CancellationException()
    // A relative path is prefixed with NetConfig.host, while the cache key keeps the bare path.
    val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(), RequestMethod.POST)
        .tag(tag)
        .uid(uid)
        .cacheKey(path)
        .cacheMode(cache)
    try {
        block(api)
        return api.perform<PatrolModel>(PatrolModel::class.java)
    } catch (e: SocketException) {
        // A socket error reaches the caller as cancellation instead.
        throw CancellationException()
    }
}
