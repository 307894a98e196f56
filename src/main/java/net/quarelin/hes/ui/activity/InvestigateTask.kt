/*
 * Request block that sends the outer task's id, captured once at construction, as the ID
 * parameter.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest

internal class InvestigateTask(
    outer: InvestigateAndDealTask1
) : Function1<SimpleBodyRequest.Api, Unit> {
    public override fun invoke(api: SimpleBodyRequest.Api) {
        api.param("ID", id)
    }
    
    private val id: String?
    
    init {
        id = outer.id
    }
}
