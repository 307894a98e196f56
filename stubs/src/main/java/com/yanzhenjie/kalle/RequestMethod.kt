/* Stand-in for kalle's RequestMethod (com.yanzhenjie.kalle), not served: the two methods the app sends. */
package com.yanzhenjie.kalle

enum class RequestMethod { GET, POST }
