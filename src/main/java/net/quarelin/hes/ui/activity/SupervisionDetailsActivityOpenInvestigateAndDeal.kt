/*
 * Fetches a unit's card data and inspection data for one ID in parallel, then opens the check
 * screen under request code 1 with both JSON strings, the task ID and the card type.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent
import com.drake.net.Post
import com.drake.serialize.intent.withArguments
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.inspection.cck.Gjcck_Activity
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toColumnName
import org.json.JSONObject

/** 同时请求单位信息与检查信息，完成后打开检查页面 */
internal suspend fun CoroutineScope.openInvestigateAndDeal(
    activity: SupervisionDetailsActivity,
    type: String,
    id: String
) {
    val daughterCardJson =
        Post<String>("mobile/DWSBX_GET") {
            jsonData("ID" to id, "DKLX" to type.toColumnName())
        }
    val resultJson =
        Post<String>("r1/mobile/JDCJ_GET") {
            jsonData("ID" to id)
        }

    // Both requests start before either await, so they overlap; a failed request rethrows here and
    // no screen opens.
    val selectedInfoDwJson = daughterCardJson.await()
    val selectedInfoJckJson = resultJson.await()
    // DWGJ_ID is read from the card JSON and falls back to an empty string when ID_GJ is absent.
    activity.startActivityForResult(Intent(
        activity,
        Gjcck_Activity::class.java
    ).withArguments(
        "JCKLX" to type,
        "RWID" to activity.taskId,
        "DWGJ_ID" to JSONObject(selectedInfoDwJson).optString(
            "ID_GJ",
            ""
        ),
        "SELECTED_INFO_DW" to selectedInfoDwJson,
        "SELECTED_INFO_JCK" to selectedInfoJckJson,
    ), 1)
}
