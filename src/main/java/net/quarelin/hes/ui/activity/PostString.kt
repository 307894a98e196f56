/*
 * Sends one POST request from a coroutine and returns the raw reply text, with parameters supplied
 * by block.
 */
package net.quarelin.hes.ui.activity

import com.drake.net.NetConfig
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import java.net.SocketException
import java.util.concurrent.CancellationException

suspend fun postString(absolutePath: Boolean, path: String, tag: Any?, uid: Any?, cache: CacheMode, block: SimpleBodyRequest.Api.() -> Unit): String {
    if (!currentCoroutineContext().isActive) throw CancellationException()
    // The URL is the host plus path unless absolutePath is true; the cache key is always path
    // alone.
    val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(), RequestMethod.POST).tag(tag).uid(uid).cacheKey(path).cacheMode(cache)
    // 网络连接被中断时按取消处理
    return try { api.run { block(); perform(String::class.java) } } catch (e: SocketException) { throw CancellationException() }
}
