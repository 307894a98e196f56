package net.quarelin.hes.utils.component.net.utils

import androidx.appcompat.app.AppCompatActivity
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.yanzhenjie.kalle.simple.cache.CacheMode
import net.quarelin.hes.model.UrlFormatModel

/**
 * 格式化后台地址
 */
fun AppCompatActivity.formatToUrl(origin: String, block: (String) -> Unit) {
    this.scopeNetLife {
        block(Post<UrlFormatModel>(
            "http://203.0.113.10/tyy/object/get",
            cache = CacheMode.HTTP,
            absolutePath = true
        ) {
            urlParam("KEY", origin)
        }.await().URL)
    }
}
