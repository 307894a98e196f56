/* Stand-in for kalle's Url (com.yanzhenjie.kalle), not served: an absolute address checked by OkHttp's parser. */
package com.yanzhenjie.kalle

import okhttp3.HttpUrl

class Url private constructor(internal val httpUrl: HttpUrl) {

    class Builder internal constructor(private val url: String) {
        fun build(): Url = Url(
            HttpUrl.parse(url) ?: throw IllegalArgumentException("Not an absolute http(s) address: \"$url\"")
        )
    }

    override fun toString() = httpUrl.toString()

    companion object {
        @JvmStatic
        fun newBuilder(url: String) = Builder(url)
    }
}
