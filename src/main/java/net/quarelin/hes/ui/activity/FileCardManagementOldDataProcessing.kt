/*
 * Loads the supervision list and, for each ID in m02_dwlx_id, a card JSON and a random-check flag,
 * storing them on the activity. execute runs its requests one after another: first the paged
 * SUPERVISE_AREA_PAGING call, then DWSBX_GET for each ID, then IS_SSJ only when unitInfo has
 * ID_GJ. Results go straight into activity fields (supervisorNum, supervisorList,
 * daughterCardInfoList, randomTaskList, medicalLevel). Before the call, activity.unitInfo, id,
 * unit_name and unitDetil must be set.
 */
package net.quarelin.hes.ui.activity

import com.drake.net.Post

import kotlinx.coroutines.CoroutineScope

import net.quarelin.hes.R
import net.quarelin.hes.model.PersonnelNumModel

import org.json.JSONObject

/**
 * 文件卡信息旧数据处理
 */
class FileCardManagementOldDataProcessing(private val activity: FileCardManagementActivity) {
    suspend fun execute(scope: CoroutineScope) {
        val model= scope.Post<PersonnelNumModel>("r1/mobile/SUPERVISE_AREA_PAGING") {
            param("TargetKeyType", "914108D0-04D0-4129-8DFD-E5A014889911")
            param("CurrentPage", "1")
            param("PageSize", "10")
            param("UserInformation_OIDKey", "11")
            param("PersonalArea", "UserPowerModule")
        }.await()
        activity.supervisorNum=model.totalPage
        // A null list becomes "[]", so supervisorList is always a JSON array string.
        activity.supervisorList=if(model.list!=null)model.list.toString() else  "[]"
        val dwlx_array = activity.resources.getStringArray(R.array.m02_dwlx_id)
        val dwlx_array_table1 = activity.resources.getStringArray(R.array.m02_dwzk_table1)
        val dwlx_02_coed = activity.resources.getStringArray(R.array.dwlx_02_jd_coed)
        //女儿卡获取到的json
        activity.daughterCardInfoList = Array(dwlx_array.size) { "" }
        //随机抽查标记 01 是 00 否
        activity.randomTaskList = Array(dwlx_array_table1.size) { "" }
        // The loop index also reads from m02_dwzk_table1 and dwlx_02_jd_coed, so those arrays need
        // at least as many entries as m02_dwlx_id.
        for ((index, it) in dwlx_array.withIndex()) {
            // An ID whose unitInfo value is empty or "0" sends no request and gets flag "00" and
            // an empty card string.
            if (activity.unitInfo.getString(it).isNullOrEmpty() || activity.unitInfo.getString(it) == "0") {
                activity.randomTaskList[index] = "00"
                activity.daughterCardInfoList[index] = ""
                continue
            }
            activity.daughterCardInfoList[index] = scope.Post<String>("mobile/DWSBX_GET") {
                param("ID", activity.id)
                param("DWLX", it)
                param("DWMC",activity.unit_name)
                param("TYS",activity.unitDetil.str1?:"")
            }.await()
            // The IS_SSJ check, the copy into slot 8 or 9 and medicalLevel all depend on a
            // non-empty ID_GJ. Without it the flag stays "00".
            if (activity.unitInfo.optString("ID_GJ", "").isNotEmpty()) {
                activity.randomTaskList[index] =
                    scope.Post<String>("IS_SSJ") {
                        param("TaskID", activity.id)
                        param("TableName", dwlx_array_table1[index])
                        param("ID", activity.unitInfo.optString("ID_GJ", ""))

                    }.await().let { info ->
                        val json = JSONObject(info)
                        val item = json.optString("CODE", "")
                        // For example, CODE "000" gives "01". Any other CODE, or none, gives "00".
                        if (item == "000") {
                            "01"
                        } else "00"
                    }
                //医疗类型女儿卡获取机构级别
                if (dwlx_02_coed[index] == "YL") {
                    // The card is copied into slot 8 (YL) or slot 9 (any other code), so
                    // daughterCardInfoList needs at least 10 entries. A later matching ID
                    // overwrites the slot.
                    activity.daughterCardInfoList[8] = activity.daughterCardInfoList[index]
                    activity.medicalLevel =
                        JSONObject(activity.daughterCardInfoList[index]).optString("JGJB")
                } else {
                    activity.daughterCardInfoList[9] = activity.daughterCardInfoList[index]
                }
            } else {
                activity.randomTaskList[index] = "00"
            }

        }
    }
}
