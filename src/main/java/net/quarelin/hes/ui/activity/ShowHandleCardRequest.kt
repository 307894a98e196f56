/*
 * Builds and performs one POST with Kalle and parses the response as GeneralModel. The URL is the
 * path alone when absolutePath is true, otherwise NetConfig.host plus the path. The path is also
 * the cache key. block adds parameters to the request before perform sends it.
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

import net.quarelin.hes.model.GeneralModel

class ShowHandleCardRequest(
    private val absolutePath: Boolean,
    private val path: String,
    private val tag: Any?,
    private val uid: Any?,
    private val cache: CacheMode,
    private val block: SimpleBodyRequest.Api.() -> Unit) {
    suspend fun execute(scope: CoroutineScope): Any? {
        // 请求任务是否被取消
        if (!scope.isActive) throw CancellationException()
        // 构建请求
        val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(), RequestMethod.POST)
            .tag(tag).uid(uid).cacheKey(path).cacheMode(cache)
        try {
            block(api)
            return api.perform(GeneralModel::class.java)
        } catch (e: SocketException) {
            throw CancellationException()
        }
    }

}
