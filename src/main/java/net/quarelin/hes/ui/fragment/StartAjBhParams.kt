/*
 * Request-parameter block that adds REASONINFO, the JSON text of the referenced object, and USER
 * from Utility.user_selstion().
 */
package net.quarelin.hes.ui.fragment

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import kotlin.jvm.internal.Ref
import net.quarelin.hes.mainpage.utils.Utility
import org.json.JSONObject

class StartAjBhParams(private val jsonbo: Ref.ObjectRef<*>) : (SimpleBodyRequest.Api) -> Unit {
    override fun invoke(param: SimpleBodyRequest.Api) {
        // The element is read when invoked, not when constructed; if it is not a JSONObject, the
        // cast throws.
        param.param("REASONINFO", (jsonbo.element as JSONObject).toString())
        param.param("USER", Utility.user_selstion())
    }
}
