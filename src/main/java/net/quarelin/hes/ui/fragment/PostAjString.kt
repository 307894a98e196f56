/*
 * Performs a Kalle POST and returns the raw response body as a String. It builds the url and cache
 * settings the same way as the AjModel variants. Cancellation is checked first, and socket errors
 * are turned into CancellationException.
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

suspend inline fun CoroutineScope.postAjString(
    url: String,
    tag: Any? = null,
    uid: Any? = null,
    cacheMode: CacheMode = CacheMode.HTTP,
    absolute: Boolean = false,
    apiAction: SimpleBodyRequest.Api.() -> Unit = {}
): String {
    if (!isActive) throw CancellationException()
    val api = SimpleBodyRequest.newApi(
            Url.newBuilder(if (absolute) url else NetConfig.host + url)
                    .build(), RequestMethod.POST
    ).tag(tag).uid(uid).cacheKey(url).cacheMode(cacheMode)
    return try {
        api.apiAction()
        api.perform(String::class.java)
    } catch (ignore: SocketException) {
        throw CancellationException() // 连接异常时按取消处理
    }
}
