/* Stand-in for kalle's converter interface (com.yanzhenjie.kalle.simple), not served: turns a response into
   the type the request asked for (the app's JsonConvert / JsonConvertMessage implement it). */
package com.yanzhenjie.kalle.simple

import com.yanzhenjie.kalle.Request
import com.yanzhenjie.kalle.Response
import java.lang.reflect.Type

interface Converter {
    /** [succeed] is the wanted type; [cache] tells whether the response came from the cache. */
    fun <S> convert(succeed: Type, request: Request, response: Response, cache: Boolean): S?
}
