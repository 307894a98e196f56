/*
 * Sends one POST request and returns the raw response body as a String, using the same steps as
 * PostPersonnelNumRequest.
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

class PostStringRequest(private val absolutePath: Boolean, private val path: String, private val tag: Any?, private val uid: Any?, private val cache: CacheMode, private val block: SimpleBodyRequest.Api.() -> Unit) {
    @Throws(CancellationException::class)
    suspend fun send(scope: CoroutineScope): String {
        if (!scope.isActive) throw CancellationException()
        // Example: path "/a" with absolutePath false targets NetConfig.host + "/a" but is cached
        // under "/a", so requests to different hosts with the same path share one cache key.
        val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else (NetConfig.host + path)).build(), RequestMethod.POST)
            .tag(tag)
            .uid(uid)
            .cacheKey(path)
            .cacheMode(cache)
        // A SocketException from either block or perform is rethrown as CancellationException.
        try {
            api.block()
            return api.perform(String::class.java)
        } catch (e: SocketException) {
            // A dropped connection is reported as a cancellation
            throw CancellationException()
        }
    }
}
