/*
 * Opens the secondary water supply check screen only if the unit's supplier has products. The
 * product-list and card requests run concurrently, and both are keyed by fields of the activity's
 * unit info JSON. After both are awaited, an empty list ends in a toast; otherwise both results go
 * to the screen under request code 2.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent
import com.drake.net.Post
import com.drake.serialize.intent.withArguments
import com.drake.tooltip.toast
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.R
import net.quarelin.hes.inspection.shcp.Gjjck_Activity_Sscp
import net.quarelin.hes.model.DaughterCardDetailsModel
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toColumnName
import org.json.JSONObject

/** 打开二次供水检查 */
internal suspend fun CoroutineScope.openInvestigateForWater(
    activity: SupervisionDetailsActivity,
    cardType: String,
    model: DaughterCardDetailsModel
) {
    val productListRequest = Post<String>("r1/mobile/SJYYS_PROD_LIST") {
        JSONObject(activity.unitInfoJson).run {
            param("SJYYSID", optString("SJYYSID", ""))
        }
        // Only the first page of at most 20 products is fetched, and that page is what gets handed
        // on as SELECTED_INFO_SHCP.
        param("pageSize", 20)
        param("pageNumber", 1)
    }
    val selectedInfoDwRequest = Post<String>("mobile/DWSBX_GET") {
        // The ID is read from the unit info under the card type plus the suffix ID, not from the model.
        jsonData(
            "ID" to JSONObject(activity.unitInfoJson).optString("${cardType}ID", ""),
            "DKLX" to cardType.toColumnName()
        )
    }

    val resultJson = productListRequest.await()
    val selectedInfoDwJson = selectedInfoDwRequest.await()

    val jsonObject = JSONObject(resultJson)
    // An empty JSON array under list serialises as [], so a supplier without products stops here.
    if (jsonObject.optString("list", "") == "[]") {
        activity.toast(R.string.sscp_erro)
        return
    }

    activity.startActivityForResult(Intent(
        activity,
        Gjjck_Activity_Sscp::class.java
    ).withArguments(
        "JCKLX" to cardType,
        "ID_GJ" to model.ID_GJ,
        "DWID" to model.DWID,
        "SELECTED_INFO_DW" to selectedInfoDwJson,
        "SELECTED_INFO_SHCP" to jsonObject.optString("list", "")
    ), 2)
}
