/*
 * Holds one page of task records together with paging counters and a status code and message. Each
 * record is an Info, whose date and properties values are recomputed from CREATE_TIME and
 * TASK_TYPE on every read.
 */
package net.quarelin.hes.model

data class TaskListModel(
    val CODE: String,
    val MSG: String,
    val firstPage: Boolean,
    val lastPage: Boolean,
    val list: List<Info>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
) {
    data class Info(
        val COMP_NAME: String,
        val CREATE_TIME: String,
        val DELETE_TIME: String,
        val DWID: String,//单位ID
        val DZ: String, //地址
        val FDDBR: String,//法定代表人
        val ID: Int,
        val IS_DELETED: Boolean,
        val LRR_ID: Int,
        val LRR_ID_GJ: String,//归集录入人ID
        val LRR_NAME: String, //录入人姓名
        val LRR_ORGCODE: String,
        val LRR_ORGID: Int,
        val LRR_ORGNAME: String, //录入人单位名称
        val TASK_ID: String, //任务ID
        val TASK_STATUS: String, //任务处理状态
        val TASK_TITLE: String,//任务名称
        val TASK_TYPE: Int,//任务类型
        val UPDATE_TIME: String,//更新时间
        val ZCDZ: String//注册地址
    ) {

        /**
         * Keeps the first ten characters of CREATE_TIME; a shorter string throws
         * StringIndexOutOfBoundsException.
         */
        val date: String
            get() = CREATE_TIME.substring(0, 10)

        /**
         * Maps TASK_TYPE codes 1 to 5 to fixed labels; any other code, such as 0 or 6, falls to
         * the unknown label.
         */
        val properties: String
            get() = when (TASK_TYPE) {
                1 -> "有证单位"
                2 -> "无证单位"
                3 -> "无证行医"
                4 -> "本省单位"
                5 -> "协查信息"
                else -> "未知"
            }
    }
}
