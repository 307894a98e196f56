/*
 * Resolves a backend address by posting the key to a lookup endpoint in a network scope tied to
 * the activity. It passes the returned URL to the callback, and the callback is skipped if the
 * request throws.
 */
package net.quarelin.hes.utils.component.net.utils

import androidx.appcompat.app.AppCompatActivity
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.yanzhenjie.kalle.simple.cache.CacheMode
import net.quarelin.hes.R
import net.quarelin.hes.model.UrlFormatModel

/**
 * 格式化后台地址
 */
fun AppCompatActivity.formatToUrl(origin: String, block: (String) -> Unit) {
    this.scopeNetLife {
        // The query string of the configured address is dropped, and HTTP caching may serve a
        // stored reply.
        block(Post<UrlFormatModel>(
            getString(R.string.url_get_Tyyserver).substringBefore("?"),
            cache = CacheMode.HTTP,
            absolutePath = true
        ) {
            urlParam("KEY", origin)
        }.await().URL)
    }
}

/**
 * 格式化后台地址（同 [AppCompatActivity.formatToUrl]）
 */
@JvmName("formatToUrlOf")
fun formatToUrl(activity: AppCompatActivity, origin: String, block: (String) -> Unit) =
    activity.formatToUrl(origin, block)
