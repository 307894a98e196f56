/*
 * Fetches the selected unit's info string for an investigation type, then opens
 * Gjjck_Activity_zhpj with that string and fields of the daughter card. The result comes back to
 * the activity under request code 2. The fetch runs on Dispatchers.IO and is awaited before the
 * Intent is built. If the fetch fails or is cancelled, await throws and no activity is started.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent
import com.yanzhenjie.kalle.simple.cache.CacheMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import net.quarelin.hes.inspection.ssj_crb.Gjjck_Activity_zhpj
import net.quarelin.hes.model.DaughterCardDetailsModel
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toColumnName
import org.json.JSONObject

internal suspend fun CoroutineScope.launchInvestigate(
    activity: SupervisionDetailsActivity,
    investigateType: String,
    daughterCard: DaughterCardDetailsModel,
    gradeFlag: Int
) {
    val selectedInfo = async(Dispatchers.IO + SupervisorJob()) {
        // The uid is the scope's CoroutineExceptionHandler, which is null when none is installed.
        fetchInvestigateString(
            absolutePath = false,
            path = "mobile/DWSBX_GET",
            tag = null,
            uid = coroutineContext[CoroutineExceptionHandler],
            cache = CacheMode.HTTP
        ) {
            // The ID key comes from the type. For example, a type of "ABC" reads "ABCID" from
            // activity.unitInfoJson. A missing key gives an empty ID.
            val selectedIdKey = "${investigateType}ID"
            val selectedId = JSONObject(activity.unitInfoJson).optString(selectedIdKey, "")
            // The body carries the looked-up ID and the column-name form of the type under DKLX.
            jsonData(
                "ID" to selectedId,
                "DKLX" to investigateType.toColumnName(),
            )
        }
    }.await()

    val intent = Intent(activity, Gjjck_Activity_zhpj::class.java)
        .putExtra("JCKLX", investigateType)
        .putExtra("ID_GJ", daughterCard.ID_GJ)
        .putExtra("DWID", daughterCard.DWID)
        .putExtra("SELECTED_INFO_DW", selectedInfo)
    // YLJB is left out entirely when JGJB is null, so the receiving screen sees the extra as
    // absent.
    if (daughterCard.JGJB != null) {
        intent.putExtra("YLJB", daughterCard.JGJB)
    }
    intent.putExtra("JDLX", gradeFlag)
    activity.startActivityForResult(intent, 2)
}
