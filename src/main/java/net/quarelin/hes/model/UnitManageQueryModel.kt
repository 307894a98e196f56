/*
 * Holds one page of unit records from a query result, with paging metadata around a list of
 * DataList rows. Each row carries its raw fields plus two helpers that turn them into display
 * values: a visibility constant keyed on USERFULLNAME and a reformatted LRSJ string. A row's TAGS
 * hold TagsList entries whose drawable property builds a rounded white background with a border
 * color chosen from the tag name. The helpers read only their own row, so no state is shared
 * between rows or pages.
 */
package net.quarelin.hes.model

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import net.quarelin.hes.R
import net.quarelin.hes.mainpage.Public_ControlToo.time.DateFormatUtils
import net.quarelin.hes.utils.app

/**
 * Paging fields are stored as received; nothing here checks that pageNumber lies within totalPage
 * or that list.size matches pageSize. type is the only mutable field of the page, so it can be set
 * after construction, and as a data class property it takes part in equals and copy.
 */
data class UnitManageQueryModel(
    val firstPage: Boolean,
    val lastPage: Boolean,
    val list: List<DataList>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int,
    var type: Int
) {

    /**
     * One row of the page. RESID and TAGS are var, so a row's tags can be replaced after the row
     * is built; every other field is fixed at construction.
     */
    data class DataList(
        val ALLDK: String,
        val BJDDW: String,
        val BJDDWJJLXDM: String,
        val BJDDWZZJGDM: String,
        val BUS_ADDR_CODE: String,
        val CRBID: Int,
        val CYJID: Int,
        val DATAFROM: Int,
        val DWFZR: String,
        val DWLX: String,
        val DWZT: String,
        val DZ: String,
        val EMAIL: String,
        val FAX: String,
        val FDDBR: String,
        val FSZLID: Int,
        val GGCSID: Int,
        val GJID: String,
        val GUID: Int,
        val ID: Int,
        val ISDELETED: String,
        val JF: String,
        val JHSYID: Int,
        val LATITUDE: String,
        val LONGITUDE: String,
        val LRSJ: String,
        val LXDH: String,
        val MKID: String,
        val MZ: String,
        val NL: String,
        val POSTCODE: String,
        val PRIPID: String,
        val REG_ADDR_CODE: String,
        val SFXYSH: String,
        val SFYZ: String,
        val SFZJMC: String,
        val SHYYSID: Int,
        val SJYYSID: Int,
        val TYSHXYDM: String,
        val USERFULLNAME: String,
        val USERID: String,
        val USERNAME: String,
        val XB: String,
        val XDCPID: Int,
        val XKZZT: String,
        val XXID: Int,
        val XYAQID: Int,
        val XZQHDM: String,
        val YLID: Int,
        val YYZT: String,
        val ZCDZ: String,
        val ZCDZGUID: Int,
        val ZJHM: String,
        val ZW: String,
        val ZYBYRDWID: Int,
        val ZYJKID: Int,
        val ZYWSID: Int,
        var RESID: Int,
        var TAGS: List<TagsList>
    ) {
        // Returns an Android View visibility constant rather than a Boolean: a non-empty
        // USERFULLNAME gives View.VISIBLE, an empty one gives View.GONE, so the view also takes no
        // layout space.
        fun isVisibility(): Int {
            return if (USERFULLNAME.isNotEmpty()) View.VISIBLE else View.GONE
        }

        fun reportTime(): String {
            // Parses LRSJ to a long and formats that long back to a string through
            // DateFormatUtils, passing false to both calls; an empty LRSJ skips parsing entirely
            // and yields an empty string.
            if (LRSJ.isNotEmpty()) return DateFormatUtils.long2Str(DateFormatUtils.str2Long(LRSJ, false), false)
            return ""
        }
        // name is the only constructor property, so equality, hashCode and copy consider only the
        // name and never the drawable.
        data class TagsList(
            val name: String
        ) {
            /**
             * Custom getter with no backing field: every read creates and returns a new
             * GradientDrawable, so two reads never share an instance and changes to one do not
             * carry over to the next.
             */
            val drawable: Drawable
                get() {
                    // Border width is 3 pixels for every tag and only the stroke color varies.
                    // Twelve exact names have their own branch; any other name, including a near
                    // match with different punctuation, falls to the else branch, which uses
                    // shep_p11, the same color as the 计划生育管理 branch.
                    val gradientDrawable = GradientDrawable()
                    // 该shape是矩形
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    // 渐变色
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    // 设置半径，若设置了setCornersRadii，该项无效
                    gradientDrawable.cornerRadius = 15f
                    // 设置shape形状背景色
                    gradientDrawable.setColor(app.resources.getColor(R.color.white))

                    // 设置边框颜色
                    when (name) {
                        "放射诊疗" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p7)
                        )
                        "医疗" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p8)
                        )
                        "职业健康，职业病和放射卫生" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p9)
                        )
                        "血液及用血安全" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p10)
                        )
                        "计划生育管理" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p11)
                        )
                        "公共场所卫生" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p1)
                        )
                        "生活饮用水卫生" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p2)
                        )
                        "学校和托幼机构卫生" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p3)
                        )
                        "消毒管理" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p4)
                        )
                        "餐饮具集中消毒" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p5)
                        )
                        "传染病防治卫生" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p6)
                        )
                        "涉水产品库" -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.tab_light)
                        )
                        else -> gradientDrawable.setStroke(
                            3,
                            app.resources.getColor(R.color.shep_p11)
                        )
                    }
                    // No size is set on the drawable, so its bounds are left to whatever draws it.
                    return gradientDrawable
                }
        }
    }
}
