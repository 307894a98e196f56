/*
 * Sends one POST request and parses the response into a PersonnelNumModel. The constructor fixes
 * the path, tag, uid and cache mode. send checks the scope, builds the request, lets block add
 * parameters, then performs it.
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
import net.quarelin.hes.model.PersonnelNumModel

class PostPersonnelNumRequest(private val absolutePath: Boolean, private val path: String, private val tag: Any?, private val uid: Any?, private val cache: CacheMode, private val block: SimpleBodyRequest.Api.() -> Unit) {
    @Throws(CancellationException::class)
    suspend fun send(scope: CoroutineScope): PersonnelNumModel {
        // Fails before any network work if the scope is already cancelled.
        if (!scope.isActive) throw CancellationException()
        // A relative path is appended to NetConfig.host, but the bare path, not the full URL, is
        // the cache key.
        val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else (NetConfig.host + path)).build(), RequestMethod.POST)
            .tag(tag)
            .uid(uid)
            .cacheKey(path)
            .cacheMode(cache)
        try {
            // block runs inside the try, so a SocketException raised while it configures the
            // request also becomes a cancellation.
            api.block()
            return api.perform(PersonnelNumModel::class.java)
        } catch (e: SocketException) {
            // A dropped connection is reported as a cancellation
            throw CancellationException()
        }
    }
}
