/*
 * Loads the unit data, the optional inspection-item data and, for type SJYYS only, a product list,
 * then opens Gjcjk_Activity with them as string extras. The requests run one after another because
 * each call is awaited before the next starts. The product request needs SJYYSID from the unit
 * response.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent

import com.drake.net.Post

import kotlinx.coroutines.coroutineScope

import net.quarelin.hes.inspection.cjk.Gjcjk_Activity
import net.quarelin.hes.utils.component.net.utils.jsonData
import net.quarelin.hes.utils.toColumnName

import org.json.JSONObject

/**
 * 依次请求单位信息、检查项信息和产品列表，然后打开检查页面
 */
internal suspend fun SupervisionDetailsActivity.openDetectionFlow(type: String, id: String?) = coroutineScope {
    //获取现场检查信息
    val mInfoDW = Post<String>("mobile/DWSBX_GET") {
        // The key is the type plus "ID", so type "SJYYS" reads "SJYYSID"; a missing key sends an
        // empty ID.
        jsonData(
            "ID" to JSONObject(unitInfoJson).optString(type + "ID", ""),
            "DKLX" to type.toColumnName()
        )
    }.await()

    //查询检查项列表信息(没有也照常执行的项目)
    val mInfoJCK = if (id != null)
        // With a null id no request is made, and the extra still gets an empty string.
        Post<String>("r1/mobile/JDCJ_GET") {
            jsonData("ID" to id)
        }.await()
    else ""

    //查询产品列表（SELECTED_INFO_SHCP）
    val mInfoSHCP = when (type) {
        "SJYYS" -> Post<String>("r1/mobile/SJYYS_PROD_LIST") {
            // This reads the unit response, so it can only run after the first request has
            // returned.
            param("SJYYSID", JSONObject(mInfoDW).optString("SJYYSID", ""))
            // Only the first page of at most 20 products is fetched.
            param("pageSize", 20)
            param("pageNumber", 1)
        }.await().let { JSONObject(it).optString("list", "") }
        else -> ""
    }

    Intent(this@openDetectionFlow, Gjcjk_Activity::class.java).run {
        putExtra("JCKLX", type) //检查类型
        putExtra("SELECTED_INFO_JCK", mInfoJCK)
        putExtra("RWID", taskId)
        putExtra("SELECTED_INFO_DW", mInfoDW)
        //产品列表为空时不传
        if (mInfoSHCP.isNotEmpty()) {
            putExtra("SELECTED_INFO_SHCP", mInfoSHCP)
        }
        startActivityForResult(this, 1)
    }
}
