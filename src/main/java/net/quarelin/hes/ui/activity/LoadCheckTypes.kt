/*
 * Loads the unit's full info by its id and keeps its types, minus those already present in the
 * card list. It shows the names of the remaining types in CheckCardTypeDialog. postCompanyInfo
 * sends the POST and parses the reply into UnitDetilsModel. allTypeList supplies the block that
 * adds the ID parameter. The dialog is shown only after the IO fetch has been awaited.
 */
package net.quarelin.hes.ui.activity

import androidx.core.os.bundleOf
import com.drake.brv.utils.bindingAdapter
import com.drake.net.NetConfig
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.Url
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.cache.CacheMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import net.quarelin.hes.model.TaskRecordDetailsModel
import net.quarelin.hes.model.UnitDetilsModel
import net.quarelin.hes.ui.fragment.dialog.CheckCardTypeDialog
import net.quarelin.hes.utils.toCheckTypeName
import java.net.SocketException
import java.util.concurrent.CancellationException

/**
 * Loads all types of the company, drops the ones already added as cards
 * and shows the remaining ones in the type picker dialog.
 */
internal suspend fun CoroutineScope.loadCheckTypes(activity: SupervisionDetailsActivity) {
    // company all info
    val unitInfo: UnitDetilsModel = async(Dispatchers.IO + SupervisorJob()) {
        // The fetch runs on IO under its own SupervisorJob; a failure surfaces here through await.
        postCompanyInfo(
            absolutePath = false,
            path = "r1/mobile/bjddw/dwgl/findConpanyAllInfoById",
            tag = null,
            uid = coroutineContext[CoroutineExceptionHandler],
            cache = CacheMode.HTTP,
            block = allTypeList(activity)
        )
    }.await()

    // The result is a mutable ArrayList so removeAll can shrink it later. Duplicate types in LIST
    // are kept.
    val companyTypes = unitInfo.DATA.LIST.mapTo(ArrayList()) { it.TYPE }

    // current selected list
    val currentSelected =
        activity.binding.rvCardsAdd.bindingAdapter.mutable as ArrayList<TaskRecordDetailsModel.Dwlx>

    // remove already-exist selected
    val reduceList = ArrayList<TaskRecordDetailsModel.Dwlx>()
    // Each selected card whose DWLX matches any company type is collected. The break stops it
    // being added twice.
    for (selected in currentSelected) {
        for (t in companyTypes) {
            if (selected.DWLX == t) {
                reduceList.add(selected)
                break
            }
        }
    }
    // removeAll drops every occurrence of each matched type. For example, [A, B, A] minus selected
    // [A] leaves [B].
    companyTypes.removeAll(reduceList.map { it.DWLX })

    // build name list
    val nameList = companyTypes.mapTo(ArrayList()) { toCheckTypeName(it) }

    // The names reach the dialog through the "typeList" argument, and the dialog is shown with the
    // tag "add_check_type".
    CheckCardTypeDialog().apply {
        arguments = bundleOf(
            "typeList" to nameList,
        )
    }.show(activity.supportFragmentManager, "add_check_type")
}

/**
 * 查询单位全部信息（findConpanyAllInfoById）
 */
internal suspend fun postCompanyInfo(absolutePath: Boolean, path: String, tag: Any?, uid: Any?, cache: CacheMode, block: SimpleBodyRequest.Api.() -> Unit): UnitDetilsModel {
    // Unlike the coroutine helpers, this one does not check isActive. The raw path is still the
    // cache key.
    val api = SimpleBodyRequest.newApi(Url.newBuilder(if (absolutePath) path else NetConfig.host + path).build(), RequestMethod.POST)
        .tag(tag).uid(uid).cacheKey(path).cacheMode(cache)
    // The block runs on the request before perform parses the body. A socket failure becomes a
    // CancellationException.
    return try { api.run { block(); perform(UnitDetilsModel::class.java) } } catch (e: SocketException) { throw CancellationException() }
}

/**
 * 请求参数：当前单位的 ID
 */
internal fun allTypeList(activity: SupervisionDetailsActivity): SimpleBodyRequest.Api.() -> Unit = {
    param("ID", activity.id)
}
