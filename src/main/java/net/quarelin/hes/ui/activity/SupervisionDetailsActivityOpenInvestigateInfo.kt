/*
 * Builds the JSON body for the unit-info request as a function object. It reads the card type and
 * unit JSON from the outer object each time it is invoked.
 */
package net.quarelin.hes.ui.activity

import com.yanzhenjie.kalle.simple.SimpleBodyRequest

import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toColumnName

import org.json.JSONObject

//请求参数：
//ID：单位信息中 (类型 + ID) 字段的值
//DKLX：类型对应的列名

internal class SupervisionDetailsActivityOpenInvestigateInfo(
    private val outer: SupervisionDetailsActivityOpenInvestigate
) : (SimpleBodyRequest.Api) -> Unit {
    /**
     * unitInfoJson is parsed again on every call, so it must be valid JSON when the request body
     * is built.
     */
    override fun invoke(it: SimpleBodyRequest.Api) {
        it.jsonData(
            "ID" to JSONObject(outer.activity.unitInfoJson).optString(outer.cardType + "ID", ""),
            "DKLX" to outer.cardType.toColumnName()
        )
    }
}
