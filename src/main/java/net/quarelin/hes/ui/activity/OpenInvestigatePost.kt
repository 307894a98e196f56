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

/**
 * 打开稽查
 * @param absolutePath      false:[路径]=域名+地址  true:[路径]=完整
 * @param path              [路径]
 * @param tag               [tag]
 * @param uid               [uid]
 * @param cache             缓存策略
 * @param block             [Api] 回调
 * @return : 解析对象
 */
inline fun CoroutineScope.postOpenInvestigate(
    absolutePath: Boolean = false,
    path: String,
    tag: Any? = null,
    uid: Any? = null,
    cache: CacheMode = CacheMode.HTTP,
    block: SimpleBodyRequest.Api.() -> Unit
): String {
    // Fails fast before building a request when the scope is already cancelled.
    if (!isActive) throw CancellationException()
    val api = SimpleBodyRequest.newApi(
        Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(), RequestMethod.POST
    )
        .tag(tag)       // 请求标签, 可根据标签批量取消请求
        .uid(uid)       // 用于取消在当前`uid`内的所有请求
        .cacheKey(path) // 以此Key缓存网络请求数据
        .cacheMode(cache)
    // block runs inside the try, so socket errors raised while it adds parameters are also mapped.
    try {
        block(api)
        return api.perform<String>(String::class.java)
    } catch (e: SocketException) {
        // A dropped socket becomes a cancellation, so callers treat it as cancelled rather than as
        // a request failure.
        throw CancellationException()
    }
}
