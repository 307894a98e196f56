/*
 * Runs in the file-card screen's coroutine scope and fills its fields in order: first the
 * supervisor count and list, then, for each unit type, the sub-card JSON and a random-check flag.
 * Requests run one after another. activity.unitInfo must already hold the unit's JSON, because
 * each sub-card id is read from it. The flag is "00" unless the unit has ID_GJ and IS_SSJ answers
 * with CODE "000".
 */
package net.quarelin.hes.ui.activity

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import net.quarelin.hes.R
import net.quarelin.hes.model.PersonnelNumModel
import net.quarelin.hes.model.UserModel
import org.json.JSONObject

/**
 * 档卡管理的旧数据处理：取联点监督员，再按子卡类型逐个取子卡信息（DWSBX_GET）和随机抽查标记（IS_SSJ），
 * 结果交给档卡维护和开始检查使用
 */
internal class OldDataProcessingTask(private val activity: FileCardManagementActivity) {

    fun getActivity(): FileCardManagementActivity = activity

    suspend fun execute(scope: CoroutineScope) {
        //取得监管员信息
        val supervisorInfo = scope.Post<PersonnelNumModel>("r1/mobile/SUPERVISE_AREA_PAGING") {
            // Level "4" uses guid; any other level uses guidVillage.
            param("GUID", if (UserModel.level == "4") UserModel.guid else UserModel.guidVillage)
        }.await()
        activity.supervisorNum = supervisorInfo.totalPage
        activity.supervisorList = "${supervisorInfo.list}"

        val idArr = activity.resources.getStringArray(R.array.m02_dwlx_id)
        val cardNames = activity.resources.getStringArray(R.array.m02_dwzk_table1)
        val daughterCardType = activity.resources.getStringArray(R.array.dwlx_02_jd_coed)
        //女儿卡获取到的json，随机抽查标记 01 是 00 否
        activity.daughterCardInfoList = Array(idArr.size) { "" }
        activity.randomTaskList = Array(cardNames.size) { "" }
        for ((index, value) in idArr.withIndex()) {
            // The key is the type id from m02_dwlx_id. The same loop index addresses both result
            // arrays and daughterCardType.
            val id = activity.unitInfo.optString(value, "")
            // 没有这种子卡
            if (id.isEmpty() || id == "0") {
                activity.randomTaskList[index] = "00"
                continue
            }
            val result = scope.Post<String>(
                "mobile/DWSBX_GET",
                block = CardTypeParamsBlock(value, index, this, scope, cardNames, daughterCardType)
            ).await()
            activity.daughterCardInfoList[index] = result
            if (activity.unitInfo.optString("ID_GJ", "").isNotEmpty()) {
                val isSsj = scope.Post<String>(
                    "mobile/IS_SSJ",
                    block = GjIdParamBlock(this, scope, cardNames, daughterCardType)
                ).await()
                // For example, a response of {"CODE":"000"} stores "01"; a missing or different
                // CODE stores "00".
                activity.randomTaskList[index] = if (JSONObject(isSsj).optString("CODE", "") == "000") "01" else "00"
                //YL 的子卡信息放到下标8，其余放到下标9
                if (daughterCardType[index] == "YL") {
                    // Every later card that reaches this branch overwrites these fixed slots, so
                    // they end up holding the last YL result and the last non-YL result.
                    activity.daughterCardInfoList[8] = result
                    activity.medicalLevel = JSONObject(result).optString("JGJB")
                } else {
                    activity.daughterCardInfoList[9] = result
                }
            } else {
                activity.randomTaskList[index] = "00"
            }
        }
    }
}
