/*
 * Models a response carrying a code, a message, a row-count string and a list of task records.
 * Each nested DataModel record derives display values on demand. The card title looks up DWLX
 * among codes in an app string array and uses the matching index in a parallel array. RWLX selects
 * a fixed type label and a drawable icon.
 */
package net.quarelin.hes.model

import net.quarelin.hes.R
import net.quarelin.hes.utils.getApp

data class MessageModel(
    val CODE: String,
    val list: List<DataModel>,
    val MSG: String,
    val totalRow: String
){
    data class DataModel(
        val QDBRNAME: String,
        val SPLV: Int,
        val PDBRNAME: String,
        val SHENGDATE: String,
        val SDBRID: String,
        val RWID: Int,
        val SPRID: String,
        val DWMC: String,
        val SHIDBJGNAME: String,
        val SQR_NAME: String,
        val SHIDBJGID: Int,
        val SQRJG_ID: String,
        val DBJSDATE: String,
        val XIANDBJGID: String,
        val SPJGID: String,
        val ID: Int,
        val SHENGDBJGID: Int,
        val SDBRNAME: String,
        val SHENGDBJGNAME: String,
        val SPJGNAME: String,
        val XIANDBJGNAME: String,
        val SHIDATE: String,
        val SQRJG_LV: String,
        val OPERATE: Int,
        val DBZT: Int,
        val QDBRID: String,
        val XIANDATE: String,
        val DBRNAME: String,
        val SPRNAME: String,
        val SPZT: Int,
        val DBRID: String,
        val SQRJG_NAME: String,
        val RWLX: Int,
        val SQR_ID: String,
        val PDBRID: String,
        val SJSPRNAME: String,
        val CREATTIME: String,
        val DWLX: String
    ){
        /**
         * 任务卡片标题
         */
        val cardTitle: String
            get() {
                // Starts at 0, so an unmatched DWLX yields the first type name. The loop does not
                // stop early, so with duplicate codes the last match wins.
                var output = 0
                getApp().resources.getStringArray(R.array.dwlx_jck_coed).forEachIndexed { index, code ->
                    if(DWLX==code){
                        output = index
                    }
                }
                // The two arrays must be parallel, and the type array at least as long as the code
                // array. For example, a DWLX equal to the third code gives index 2 and the third
                // type name.
                return getApp().resources.getStringArray(R.array.dwlx_jck_type)[output]
            }

        /**
         * 代办类型
         */
        val dWlxTiter: String
            get() = when(RWLX){
                // Codes 7 to 9, and any other unlisted value, fall to the "其他代办" label.
                1-> "档卡代办"
                2-> "监督代办"
                3-> "任务推送"
                4-> "案件受理"
                5-> "立案代办"
                6-> "案件办理"
                10-> "安监数据引用"
                else-> "其他代办"
            }

        /**
         * 代办类型标签
         */
        val dWlxImg: Int
            get() = when(RWLX){
                1-> R.drawable.ic_dwjbxx_mo
                // Codes 4, 5, 6 and 10 share one icon, while each has its own label above.
                4,5,6,10-> R.drawable.ic_ajsl_mo
                2-> R.drawable.ic_rcjd_mo
                3-> R.drawable.ic_tsjk_mo
                else-> R.drawable.ic_qtdb_mo
            }
    }
}
