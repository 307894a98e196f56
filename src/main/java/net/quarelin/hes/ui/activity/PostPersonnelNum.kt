/*
 * Sends one POST request from a coroutine and converts the reply into a PersonnelNumModel, letting
 * the caller add body parameters through block.
 */
package net.quarelin.hes.ui.activity

import com.drake.net.NetConfig
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import net.quarelin.hes.model.PersonnelNumModel
import java.net.SocketException
import java.util.concurrent.CancellationException

suspend fun postPersonnelNum(absolutePath: Boolean, path: String, tag: Any?, uid: Any?, cache: CacheMode, block: SimpleBodyRequest.Api.() -> Unit): PersonnelNumModel {
    // Checking first means a coroutine cancelled before the call never sends anything.
    if (!currentCoroutineContext().isActive) throw CancellationException()
    // Relative paths are prefixed with NetConfig.host, but the bare path is the cache key, so
    // absolute and relative calls with the same path share one cache entry.
    val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(), RequestMethod.POST).tag(tag).uid(uid).cacheKey(path).cacheMode(cache)
    // 网络连接被中断时按取消处理
    return try { api.run { block(); perform(PersonnelNumModel::class.java) } } catch (e: SocketException) { throw CancellationException() }
}
