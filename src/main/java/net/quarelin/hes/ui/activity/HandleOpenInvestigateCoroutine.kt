/*
 * Fetches a unit's card details with a POST to mobile/DWSBX_GET. When the result is complete and
 * changeable, it opens Gjjck_Activity for a result; otherwise it shows a toast. The request ID
 * comes from unitInfoJson under the key type plus "ID". Before launching, each path repeats the
 * same request as a raw String and passes it as SELECTED_INFO_DW. The type picks the path: CRB
 * sends JDLX 4, SJYYS hands off to openInvestigateForWater, and any other type sends JDLX 1.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.drake.tooltip.toast
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.R
import net.quarelin.hes.inspection.jck.Gjjck_Activity
import net.quarelin.hes.model.DaughterCardDetailsModel
import net.quarelin.hes.model.UserModel
import net.quarelin.hes.utils.toColumnName
import net.quarelin.hes.utils.component.net.utils.jsonData
import org.json.JSONObject

internal suspend fun SupervisionDetailsActivity.handleOpenInvestigateCoroutine(scope: CoroutineScope, type: String) {

    // Loads the unit's report data and opens the inspection screen with it
    suspend fun CoroutineScope.openInvestigateCard(cardType: String, model: DaughterCardDetailsModel, investigateType: Int) {
        var selectedInfoDwJson = Post<String>("mobile/DWSBX_GET") {
            // For cardType "CRB" this reads key "CRBID"; a missing key sends an empty ID.
            var id = JSONObject(this@handleOpenInvestigateCoroutine.unitInfoJson).optString(cardType + "ID", "")
            this.jsonData("ID" to id, "DKLX" to toColumnName(cardType))
        }.await()

        val intent = Intent(this@handleOpenInvestigateCoroutine, Gjjck_Activity::class.java)
        intent.putExtra("JCKLX", cardType)
        intent.putExtra("ID_GJ", model.ID_GJ)
        intent.putExtra("DWID", model.DWID)
        intent.putExtra("SELECTED_INFO_DW", selectedInfoDwJson)
        // YLJB is added only when JGJB is non-null, so the receiver may find it absent.
        model.JGJB?.let {
            intent.putExtra("YLJB", model.JGJB)
        }
        intent.putExtra("JDLX", investigateType.toString())
        // The result comes back to this activity under request code 2.
        startActivityForResult(intent, 2)
    }

    val model = scope.Post<DaughterCardDetailsModel>("mobile/DWSBX_GET") {
        var id = JSONObject(this@handleOpenInvestigateCoroutine.unitInfoJson).optString(type + "ID", "")
        this.jsonData("ID" to id, "DKLX" to toColumnName(type))
    }.await()

    // All four checks must pass; an empty ID_GJ, R_ID or country ID, or an ISCHANGE other than 1,
    // ends in the toast.
    if (model.ID_GJ.isNotEmpty() && UserModel.countryId.isNotEmpty() && model.ISCHANGE == 1 && model.R_ID.isNotEmpty()) {
        when (type) {
            "CRB" -> {
                scopeNetLife { openInvestigateCard(type, model, 4) }
            }
            "SJYYS" -> {
                openInvestigateForWater(model, type)
            }
            else -> {
                // Same steps as openInvestigateCard, but with JDLX fixed to "1".
                scopeNetLife {

                    var selectedInfoDwJson = Post<String>("mobile/DWSBX_GET") {
                        var id = JSONObject(this@handleOpenInvestigateCoroutine.unitInfoJson).optString(type + "ID", "")
                        this.jsonData("ID" to id, "DKLX" to toColumnName(type))
                    }.await()

                    val intent = Intent(this@handleOpenInvestigateCoroutine, Gjjck_Activity::class.java)
                    intent.putExtra("JCKLX", type)
                    intent.putExtra("ID_GJ", model.ID_GJ)
                    intent.putExtra("DWID", model.DWID)
                    intent.putExtra("SELECTED_INFO_DW", selectedInfoDwJson)
                    model.JGJB?.let {
                        intent.putExtra("YLJB", model.JGJB)
                    }
                    intent.putExtra("JDLX", "1")
                    startActivityForResult(intent, 2)
                }
            }
        }
    } else {
        toast(R.string.ksjc_03)
    }
}
