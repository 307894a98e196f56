package net.quarelin.hes.ui.fragment

import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import net.quarelin.hes.model.AjModel

/**
 * Sets the single ID parameter from model.DWID.
 */
class StartAjParams(private val model: AjModel) : (SimpleBodyRequest.Api) -> Unit {
    override fun invoke(param: SimpleBodyRequest.Api) {
        param.param("ID", model.DWID)
    }
}
