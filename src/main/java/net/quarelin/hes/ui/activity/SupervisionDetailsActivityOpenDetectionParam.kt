/*
 * Configures a Kalle body request by adding the outer object's id, read when invoked, as the "ID"
 * parameter.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest

internal class SupervisionDetailsActivityOpenDetectionParam(private val outer: SupervisionDetailsActivityOpenDetection1) :
        Function1<SimpleBodyRequest.Api, Unit> {

    override fun invoke(request: SimpleBodyRequest.Api) {
        request.param("ID", outer.id)
    }
}
