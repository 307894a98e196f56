package net.quarelin.hes.ui.activity

import com.drake.net.NetConfig
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * 发送一个/POST
 * @param url Url 可以只输入Url地址末尾的路径, 会自动跟随BaseUrl, 否则使用完整路径
 * @param absolutePath 是否是绝对路径
 * @param tag 请求标签
 * @param uid 请求uid
 * @param cache 请求此API时指定缓存模式
 * @param block 表单数据, 例: {param("key", "value")}
 */
suspend fun CoroutineScope.postOldDataProcessing(
    absolutePath: Boolean = false,
    url: String,
    tag: Any? = null,
    uid: Any? = coroutineContext[CoroutineExceptionHandler],
    cache: CacheMode = CacheMode.HTTP,
    block: SimpleBodyRequest.Api.() -> Unit = {}
): String {
    // Fails fast when the scope is no longer active, so no request is built or sent.
    if (!isActive) throw CancellationException()
    // A relative url is appended to NetConfig.host; the raw url, not the full one, is used as the
    // cache key.
    val api = SimpleBodyRequest.newApi(
        Url.newBuilder(if (absolutePath) url else NetConfig.host + url).build(),
        RequestMethod.POST
    ).tag(tag).uid(uid).cacheKey(url).cacheMode(cache)
    // block runs before perform so its form params are on the request when it is sent.
    return try {
        api.block()
        api.perform(String::class.java)
    } catch (e: SocketException) {
        // A SocketException is rethrown as CancellationException, so callers see it as a
        // cancellation, not an error.
        throw CancellationException()
    }
}
