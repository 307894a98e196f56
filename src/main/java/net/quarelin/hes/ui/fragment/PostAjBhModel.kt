/*
 * Sends a POST through Kalle and parses the response body into an AjModel. A relative url is
 * prefixed with NetConfig.host unless absolute is set. Caller parameters are applied through
 * apiAction before perform runs on the suspending caller. Socket failures are rethrown as
 * CancellationException, so callers see them as cancellation.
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
import net.quarelin.hes.model.AjModel

/**
 * Post
 */
suspend inline fun CoroutineScope.postAjBhModel(
    url: String,
    tag: Any? = null,
    uid: Any? = null,
    cacheMode: CacheMode = com.yanzhenjie.kalle.simple.cache.CacheMode.HTTP,
    absolute: Boolean = false,
    apiAction: SimpleBodyRequest.Api.() -> Unit = {}
): AjModel {
    // Stops before any request is built if the calling scope is already cancelled.
    if (!isActive) throw CancellationException()
    // The cache key is the url as passed, without the host prefix.
    val api = SimpleBodyRequest.newApi(
            Url.newBuilder(if (absolute) url else NetConfig.host + url)
                    .build(), RequestMethod.POST
    ).tag(tag).uid(uid).cacheKey(url).cacheMode(cacheMode)
    return try {
        api.apiAction()
        api.perform(AjModel::class.java)

    } catch (ignore: SocketException) {
        throw CancellationException() // 连接异常时按取消处理
    }
}
