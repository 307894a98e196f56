/*
 * Decides which inspection screen to open when a check is started on one unit, and with what
 * arguments. It first finds the sub-card JSON whose ID matches the unit. It then branches on the
 * user's level. Levels other than "4" and "5" need the unit's ID_GJ, the user's countryId and
 * R_ID, while levels "4" and "5" need only ID_GJ and a positive supervisorNum. The SJYYS type also
 * runs a lock check and a status check before launching. Every launch uses request code 2, so
 * results come back through the activity's onActivityResult.
 */
package net.quarelin.hes.ui.activity

import android.content.Intent

import com.drake.net.utils.scopeDialog
import com.drake.serialize.intent.withArguments
import com.drake.tooltip.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import net.quarelin.hes.R
import net.quarelin.hes.inspection.jck.Gjjck_Activity
import net.quarelin.hes.inspection.sjyys.Gjjck_Activity_sjys
import net.quarelin.hes.inspection.ssj_crb.Gjjck_Activity_zhpj
import net.quarelin.hes.model.UnitDetilsModel
import net.quarelin.hes.model.UserModel

import org.json.JSONObject

/**
 * 主页面扩展方法：根据用户级别和检查类型打开对应的检查页面。
 */
internal fun FileCardManagementActivity.startCheckFor(model: UnitDetilsModel.DataModel.ListModel, index: Int) {
    // This stays an empty JSONObject when no entry matches, and is then passed on as "{}" under
    // SELECTED_INFO_DW.
    var daughterCardJson = JSONObject()
    // The loop does not stop at the first match, so if several entries share the ID the last one
    // wins. Empty strings are skipped because JSONObject("") cannot be parsed.
    for (item in daughterCardInfoList) {
        if (item.isNotEmpty()) {
            val itemJson = JSONObject(item)
            // The IDs are compared as strings, so model.ID is turned into text before it is
            // compared with the "ID" field.
            if (itemJson.getString("ID") == model.ID.toString()) {
                daughterCardJson = itemJson
            }
        }
    }
    if (UserModel.level != "4" && UserModel.level != "5") {
        // All three values must be non-empty. If any of them is empty, the user only gets the
        // ksjc_03 toast and nothing is opened.
        if (model.ID_GJ.isNotEmpty() && UserModel.countryId.isNotEmpty() && model.R_ID.isNotEmpty()) {
            // GGCS and any unlisted type open Gjjck_Activity with JDLX "1", and CRB opens
            // Gjjck_Activity_zhpj with JDLX "4". Only SJYYS goes through the lock and status
            // checks.
            when (model.TYPE) {
                "SJYYS" -> {
                    // scopeDialog runs the block in a coroutine scope that shows a loading dialog
                    // while it runs, so getudrstatus is awaited here. return@scopeDialog leaves
                    // only this block, not startCheckFor.
                    scopeDialog {
                        // 先判断医院是否锁定
                        val jsonSearch = getudrstatus(daughterCardJson.getString("NAME"))
                        // A null result refuses the check with the sjyys_04 toast. An empty LIST
                        // means the hospital is not locked, and the code goes on to the status
                        // check.
                        if (jsonSearch != null) {
                            if (jsonSearch.LIST.size > 0) {
                                // 医院已锁定时，只有锁定该医院的监督员才可以进行检查
                                if (UserModel.countryId != jsonSearch.LIST[0].lock_user.replace("REN-", "")) {
                                    // The dialog shows who locked the hospital and when. Its only
                                    // button does nothing, so the check cannot be started from
                                    // here.
                                    val builder = MaterialAlertDialogBuilder(this@startCheckFor, R.style.MyAlertDialogStyle)
                                    builder.setTitle(
                                        getData<String>("jcz") + getString(R.string.ksjc_04)
                                    )
                                    builder.setMessage(
                                        jsonSearch.LIST[0].accept_user_madeby + getString(R.string.sjyys_01) + jsonSearch.LIST[0].datetime + getString(
                                            R.string.sjyys_02
                                        )
                                    )
                                    builder.setCancelable(false)
                                    builder.setPositiveButton(R.string.queding) { _, _ -> }
                                    builder.create().show()
                                    return@scopeDialog
                                }
                            }
                        } else {
                            toast(getString(R.string.sjyys_04))
                            return@scopeDialog
                        }
                        // G_SJYYS inside model.JSON is itself JSON text, so it is parsed a second
                        // time to read CD_ZYCSZT.
                        val zycszt: String = JSONObject(JSONObject(model.JSON).getString("G_SJYYS"))
                            .getString("CD_ZYCSZT")
                        // Status "1" or "6" asks the user to confirm a new check first. Any other
                        // value opens Gjjck_Activity_sjys directly with the same arguments.
                        when (zycszt) {
                            "1", "6" -> {
                                // 状态为1或6时，先确认是否重新发起检查
                                val builder = MaterialAlertDialogBuilder(this@startCheckFor, R.style.MyAlertDialogStyle)
                                builder.setTitle(
                                    getData<String>("jcz") + getString(R.string.ksjc_04)
                                )
                                builder.setMessage(R.string.sjyys_03)
                                // Confirm sits on the negative button slot and cancel on the
                                // positive one, and this decides where each button appears in the
                                // dialog.
                                builder.setNegativeButton(R.string.affirm) { dialog, _ ->
                                    dialog.dismiss()
                                    // Unlike the other types, SJYYS sends the unit ID from
                                    // unitInfo under "ID" and the whole model JSON under infoJSON,
                                    // and sends no JDLX.
                                    startActivityForResult(Intent(
                                        this@startCheckFor,
                                        Gjjck_Activity_sjys::class.java
                                    )
                                        .withArguments(
                                            "JCKLX" to unitModel.LIST[index].TYPE,
                                            "ID_GJ" to unitInfo.optString("ID_GJ",""),
                                            "ID" to unitInfo.optString("ID",""),
                                            "SELECTED_INFO_DW" to daughterCardJson.toString(),
                                            "SELECTED_INFO_SHCP" to "",
                                            "YLJB" to medicalLevel,
                                            "LDJDY" to supervisorList,
                                            "infoJSON" to model.JSON
                                        ),
                                        2
                                    )
                                }
                                builder.setPositiveButton(R.string.cancel) { _, _ -> }
                                builder.create().show()
                            }
                            else -> {
                                startActivityForResult(Intent(
                                    this@startCheckFor,
                                    Gjjck_Activity_sjys::class.java
                                )
                                    .withArguments(
                                        "JCKLX" to unitModel.LIST[index].TYPE,
                                        "ID_GJ" to unitInfo.optString("ID_GJ",""),
                                        "ID" to unitInfo.optString("ID",""),
                                        "SELECTED_INFO_DW" to daughterCardJson.toString(),
                                        "SELECTED_INFO_SHCP" to "",
                                        "YLJB" to medicalLevel,
                                        "LDJDY" to supervisorList,
                                        "infoJSON" to model.JSON
                                    ),
                                    2
                                )
                            }
                        }
                    }
                }
                "GGCS" -> {
                    // DWID takes the activity's id field. ID_GJ comes from unitInfo and falls back
                    // to an empty string.
                    startActivityForResult(Intent(
                        this@startCheckFor,
                        Gjjck_Activity::class.java
                    )
                        .withArguments(
                            "JCKLX" to unitModel.LIST[index].TYPE,
                            "ID_GJ" to unitInfo.optString("ID_GJ",""),
                            "DWID" to id,
                            "SELECTED_INFO_DW" to daughterCardJson.toString(),
                            "SELECTED_INFO_SHCP" to "",
                            "YLJB" to medicalLevel,
                            "LDJDY" to supervisorList,
                            "JDLX" to "1"
                        ),
                        2
                    )
                }
                "CRB" -> {
                    // CRB sends JDLX "4" on this path and "0" on the level 4 or 5 path.
                    startActivityForResult(Intent(
                        this@startCheckFor,
                        Gjjck_Activity_zhpj::class.java
                    )
                        .withArguments(
                            "JCKLX" to unitModel.LIST[index].TYPE,
                            "ID_GJ" to unitInfo.optString("ID_GJ",""),
                            "DWID" to id,
                            "SELECTED_INFO_DW" to daughterCardJson.toString(),
                            "SELECTED_INFO_SHCP" to "",
                            "YLJB" to medicalLevel,
                            "LDJDY" to supervisorList,
                            "JDLX" to "4"
                        ),
                        2
                    )
                }
                else -> {
                    startActivityForResult(Intent(
                        this@startCheckFor,
                        Gjjck_Activity::class.java
                    )
                        .withArguments(
                            "JCKLX" to unitModel.LIST[index].TYPE,
                            "ID_GJ" to unitInfo.optString("ID_GJ",""),
                            "DWID" to id,
                            "SELECTED_INFO_DW" to daughterCardJson.toString(),
                            "SELECTED_INFO_SHCP" to "",
                            "YLJB" to medicalLevel,
                            "LDJDY" to supervisorList,
                            "JDLX" to "1"
                        ),
                        2
                    )
                }
            }
        } else {
            toast(R.string.ksjc_03)
        }
    } else {
        // 级别为4或5时，只要求单位已有ID_GJ且存在监督员
        if (model.ID_GJ.isNotEmpty()) {
            // When supervisorNum is zero or less, the user gets the xtjdy_03 toast. A missing
            // ID_GJ gives xtjdy_05 instead.
            if (supervisorNum > 0) {
                // On this path every type, SJYYS included, skips the lock and status checks. CRB
                // opens Gjjck_Activity_zhpj and all other types open Gjjck_Activity, both with
                // JDLX "0".
                when (model.TYPE) {
                    "CRB" -> {
                        startActivityForResult(Intent(
                            this@startCheckFor,
                            Gjjck_Activity_zhpj::class.java
                        )
                            .withArguments(
                                "JCKLX" to unitModel.LIST[index].TYPE,
                                "ID_GJ" to unitInfo.optString("ID_GJ",""),
                                "DWID" to id,
                                "SELECTED_INFO_DW" to daughterCardJson.toString(),
                                "SELECTED_INFO_SHCP" to "",
                                "YLJB" to medicalLevel,
                                "LDJDY" to supervisorList,
                                "JDLX" to "0"
                            ),
                            2
                        )
                    }
                    else -> {
                        startActivityForResult(Intent(
                            this@startCheckFor,
                            Gjjck_Activity::class.java
                        )
                            .withArguments(
                                "JCKLX" to unitModel.LIST[index].TYPE,
                                "ID_GJ" to unitInfo.optString("ID_GJ",""),
                                "DWID" to id,
                                "SELECTED_INFO_DW" to daughterCardJson.toString(),
                                "SELECTED_INFO_SHCP" to "",
                                "YLJB" to medicalLevel,
                                "LDJDY" to supervisorList,
                                "JDLX" to "0"
                            ),
                            2
                        )
                    }
                }
            } else {
                toast(R.string.xtjdy_03)
            }
        } else {
            toast(R.string.xtjdy_05)
        }
    }
}
