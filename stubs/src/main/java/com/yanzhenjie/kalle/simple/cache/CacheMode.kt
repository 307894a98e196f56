/* Stand-in for kalle's CacheMode (com.yanzhenjie.kalle.simple.cache), not served. HTTP = follow the HTTP
   cache headers; no response cache is kept here, so every request goes to the network. */
package com.yanzhenjie.kalle.simple.cache

enum class CacheMode { HTTP }
