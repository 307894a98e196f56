/*
 * Fetches the drug list with postString, waits for it, parses the JSON text and then either shows
 * a toast or opens Gjjck_Activity_Sscp for a result.
 */
package net.quarelin.hes.ui.activity

import com.drake.serialize.intent.intentOf
import com.drake.tooltip.toast
import com.yanzhenjie.kalle.simple.cache.CacheMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref
import net.quarelin.hes.R
import net.quarelin.hes.inspection.shcp.Gjjck_Activity_Sscp
import net.quarelin.hes.model.UnitDetilsModel
import org.json.JSONObject

/**
 * 开始检查前，先从网络获取视检药品列表；列表为空时提示，否则带上单位信息打开检查页面
 */
suspend fun CoroutineScope.loadStartCheck(activity: FileCardManagementActivity, index: Int, unitList: List<UnitDetilsModel.DataModel.ListModel>, unitInfo: JSONObject, unitJson: Ref.ObjectRef<JSONObject>) {
        // The caller's exception handler, or null, is passed as the request uid.
        val uid = coroutineContext[CoroutineExceptionHandler]
        // A fresh SupervisorJob replaces the scope's job, so this request is not a child of the
        // caller's scope, though await still suspends until it ends.
        async(Dispatchers.IO + SupervisorJob()) { postString(false, "r1/mobile/SJYYS_PROD_LIST", null, uid, CacheMode.HTTP, {
            // A missing SJYYSID is sent as an empty string.
            param("SJYYSID", unitJson.element.optString("SJYYSID", ""))
            // Only the first page of up to 20 items is requested.
            param("pageSize", (20))
            param("pageNumber", 1)
        }) }.await().run {

            val json = JSONObject(this)
            // Emptiness is judged on the raw text of "list", and getString throws if the key is
            // absent.
            if (json.getString("list") == "[]") {
                activity.toast(R.string.sscp_erro)
            } else {
                // Request code 2 marks this result; index must be valid for unitList, and the list
                // JSON is passed on as text.
                activity.startActivityForResult(activity.intentOf<Gjjck_Activity_Sscp>(
                    "JCKLX" to unitList[index].TYPE
                    , "ID_GJ" to unitInfo.optString("ID_GJ", "")
                    , "DWID" to activity.id
                    , "SELECTED_INFO_DW" to unitJson.element.toString()
                    , "YLJB" to activity.medicalLevel
                    , "LDJDY" to activity.supervisorList
                    , "JDLX" to 0.toString()
                    , "SELECTED_INFO_SHCP" to json.optString("list", ""))
                    , 2)
            }
        }
}
