/*
 * Holds the details of one task record, with a nested list of Dwlx entries whose readable type is
 * derived on demand from their DWLX code.
 */
package net.quarelin.hes.model

import net.quarelin.hes.utils.toCheckTypeName

/**
 * Every constructor parameter is required with no default, and bgk_list is typed List<Any>, so its
 * elements carry no checked type.
 */
data class TaskRecordDetailsModel(
    val BUS_ADDR: String,
    val COMP_NAME: String,
    val CREATE_TIME: String,
    val DELETE_TIME: String,
    val DWID: Int,
    val DZ: String,
    val FDDBR: String,
    val ID: Int,
    val IS_DELETED: Boolean,
    val LRR_ID: Int,
    val LRR_ID_GJ: String,
    val LRR_NAME: String,
    val LRR_ORGCODE: String,
    val LRR_ORGID: Int,
    val LRR_ORGNAME: String,
    val SFZJMC: String,
    val TASK_ID: String,
    val TASK_STATUS: String,
    val TASK_TITLE: String,
    val TASK_TYPE: Int,
    val UPDATE_TIME: String,
    val ZCDZ: String,
    val ZJHM: String,
    val bgk_list:List<Any>,
    val dwlx_list: List<Dwlx>
){
    /**
     * Every ID field defaults to an empty string, so DWLX is the only value a caller must supply.
     */
    data class Dwlx(
        val CCKID_GJ: String ="",
        val CCKID_WJ: String = "",
        val CJKID_GJ: String ="",
        val CJKID_WJ: String = "",
        val DWLX: String,
        val JCKID_GJ: String ="",
        val JCKID_WJ: String = "",
        val WJ_DKID: String = ""
    ){
        /**
         * This is declared in the body, not the constructor, so it is recomputed from DWLX on each
         * read and is left out of equals, hashCode, toString and copy.
         */
        val type:String get() = DWLX.toCheckTypeName()
    }
}
