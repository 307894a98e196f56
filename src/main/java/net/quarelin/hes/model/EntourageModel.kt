/*
 * Holds one page of user records, with flags and counts that describe where the page sits in a
 * larger paged result. Each record also offers two computed display helpers: a combined name
 * string and a default picture.
 */
package net.quarelin.hes.model

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import net.quarelin.hes.R
import net.quarelin.hes.utils.getApp

data class EntourageModel(
    val firstPage: Boolean,
    val lastPage: Boolean,
    val list: List<DataList>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int,
) {
    /**
     * URL is the only var here, so it alone can be reassigned after construction.
     */
    data class DataList(
        val CITYCODE: String,
        val DEPTID: Int,
        val DEPT_CODE: String,
        val DISTRICTCODE: String,
        val GJ_USERID: String,
        val ID: Int,
        val IDCARD: String,
        val ORGID: Int,
        val ORGNAME: String,
        val ORG_CODE: String,
        val PHOTO: String,
        val PROVINCECODE: String,
        val SUPERVISE_AREA_GUID: String,
        val SUPERVISE_AREA_SNAME: String,
        val SUPERVISE_TYPE: String,
        val TOWNCODE: String,
        val USERFULLNAME: String,
        val USERLEVEL: String,
        val USERNAME: String,
        val VILLAGECODE: String,
        var URL: String
    ) {

        /**
         * For example, USERFULLNAME "A" and USERNAME "b" give "A(b)".
         */
        val userName: String
            get() = USERFULLNAME + "(" + USERNAME + ")"

        /**
         * Fetches the drawable again on every read instead of caching it, and the result may be
         * null.
         */
        val holder: Drawable?
            get() = ContextCompat.getDrawable(getApp(), R.mipmap.default_pic)

    }
}
