/*
 * Builds a Kalle POST request for path, or for NetConfig.host plus path when absolutePath is
 * false. The block fills in parameters, then perform returns the body as a String. The tag and uid
 * let callers cancel the request, and path is the cache key.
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

inline fun CoroutineScope.postInvestigateAndDeal2(
    absolutePath: Boolean = false,
    path: String,
    tag: Any? = null,
    uid: Any? = null,
    cache: CacheMode = CacheMode.HTTP,
    block: SimpleBodyRequest.Api.() -> Unit
): String {
    // Stops before any request is built if the scope is no longer active.
    if (!isActive) throw CancellationException()
    val api: SimpleBodyRequest.Api = SimpleBodyRequest.newApi(
        Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(),
        RequestMethod.POST
    )
        .tag(tag) // 请求标签, 可根据标签批量取消请求
        .uid(uid) // 用于取消在当前`uid`内的所有请求
        .cacheKey(path) // 以此Key缓存网络请求数据
        .cacheMode(cache)
    try {
        block(api)
        return api.perform<String>(String::class.java)
    } catch (e: SocketException) {
        throw CancellationException()
    }
}
