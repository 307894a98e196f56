/*
 * Data class tree for one unit's full-info response. The top level wraps DATA in CODE and MSG.
 * DATA holds the unit's base fields, one ListModel per specialty sub-card and the photo sets read
 * as Image. ListModel adds derived getters for list rows: the specialty name from TYPE, a category
 * name looked up from COMP_TYPE through string-array resources, a maintained or pending label from
 * USERID, a success or fail icon from ID_GJ, and the visibility of the more-actions control from
 * ISCHANGE. compType reads app.resources on every call.
 */
package net.quarelin.hes.model

import android.view.View
import net.quarelin.hes.R
import net.quarelin.hes.utils.app
import net.quarelin.hes.utils.toCheckTypeName
import net.quarelin.hes.utils.toCompType

/**
 * 单位全部信息（findConpanyAllInfoById）：单位基本信息、各专业子卡和单位照片
 */
data class UnitDetilsModel(
    val CODE: String,
    val MSG: String,
    val DATA: DataModel
) {
    data class DataModel(
        val ID: String,
        val BJDDW: String,
        val FDDBR: String,
        val ZJHM: String,
        val LXDH: String,
        val ZCDZ: String,
        val LIST: List<ListModel>,
        val IMAGELIST: List<Image>
    ) {
        /**
         * 一个专业的子卡；JSON 为子卡的全部内容
         */
        data class ListModel(
            val ID: String,
            val ID_GJ: String,
            val R_ID: String,
            val TYPE: String,
            val COMP_TYPE: String?,
            val USERID: String,
            val USERFULLNAME: String,
            val LRSJ: String,
            val ISCHANGE: Int,
            val JSON: String
        ) {
            /** 专业名称 */
            val unitType: String
                get() = TYPE.toCheckTypeName()

            /** 专业下的单位类别名称，没有类别时为空 */
            val compType: String
                get() {
                    // Each supported TYPE picks a pair of value and key arrays; for example, "XX"
                    // picks the wz_xl_xxws pair. Any other TYPE returns "" here without looking at
                    // COMP_TYPE.
                    val arrays = when (TYPE) {
                        "GGCS" -> R.array.wz_xl_ggcs_v to R.array.wz_xl_ggcs_k
                        "SHYYS" -> R.array.wz_xl_shyys_v to R.array.wz_xl_shyys_k
                        "XX" -> R.array.wz_xl_xxws_v to R.array.wz_xl_xxws_k
                        "YL" -> R.array.wz_xl_zyws_v to R.array.wz_xl_zyws_k
                        "JHSY" -> R.array.wz_xl_jhsy_v to R.array.wz_xl_jhsy_k
                        else -> return ""
                    }
                    // This check comes after the TYPE match, so a known TYPE with a null or empty
                    // COMP_TYPE also yields "".
                    if (COMP_TYPE.isNullOrEmpty()) return ""
                    return COMP_TYPE.toCompType(
                        app.resources.getStringArray(arrays.first),
                        app.resources.getStringArray(arrays.second)
                    )
                }

            /** 子卡是否已有人维护 */
            val isDataIntegrity: String
                get() = if (USERID.isNotEmpty() && USERID != "0") "资料已完善" else "资料待完善"

            /** 已上报国家库的子卡显示完成图标 */
            val superviseCoverState: Int
                get() = if (ID_GJ.isNotEmpty()) R.mipmap.success else R.mipmap.fail

            /** 可变更的子卡才显示更多操作 */
            fun moreVisibility(): Int = if (ISCHANGE == 1) View.VISIBLE else View.GONE
        }

        /**
         * 门店照片、营业执照、卫生许可证
         */
        data class Image(
            val IMG_1: String?,
            val IMG_2: String?,
            val IMG_3: String?
        )
    }
}
