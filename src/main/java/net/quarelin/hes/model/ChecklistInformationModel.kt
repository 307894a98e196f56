/*
 * Models a checklist response made of a code, a message and a list of records whose raw fields are
 * exposed unchanged. Each record adds two display strings that are worked out again on every read:
 * one from TYPE through an extension conversion, and one from ISCHANGE through a fixed mapping.
 */
package net.quarelin.hes.model

import net.quarelin.hes.utils.toCheckTypeName

/**
 * Only CODE, DATA and MSG take part in equals, hashCode, copy and toString, and DATA is compared
 * element by element.
 */
data class ChecklistInformationModel(
    val CODE: String,
    val DATA: List<DataList>,
    val MSG: String
) {
    /**
     * checkType and changeState are body getters, so they are left out of equals and copy and are
     * never cached.
     */
    data class DataList(
        val A_ORGID: String,
        val COMP_ID: String,
        val CORRECTION: Int,
        val C_ORGID: String,
        val DWID: Int,
        val DWZLB: String,
        val FROMSYSTEM: String,
        val GLJGORGID: String,
        val GUID: String,
        val ID: Int,
        val ID_GJ: String,
        val ISCHANGE: Int,
        val ISDELETED: Int,
        val ISGJ_EXIST: Int,
        val ISGJ_EXIST_DATE: String,
        val LRRGUID: Any,
        val LRRID: Int,
        val LRRNAME: String,
        val LRRORGID: String,
        val LRRORGNAME: String,
        val LRSJ: String,
        val MEDICAL_TYPE: String,
        val NO_LICENSE: Int,
        val OPERATION_STATUS: Int,
        val PTRY: String,
        val P_ORGID: String,
        val RWID_RCJD: String,
        val R_CONTENT: String,
        val R_DATE: String,
        val R_DEPTCODE: String,
        val R_ID: String,
        val R_ORGCODE: String,
        val SINGLE_NO: String,
        val SPECIALTY_PRIMARY: String,
        val SPECIALTY_SECONDARY: String,
        val SPZT: String,
        val SUPERVISION_DATE: String,
        val SUPERV_SPECCODE: String,
        val SUP_ASSIST: Any,
        val S_ID1: String,
        val S_ID2: String,
        val TASK_TYPE: Int,
        val TYPE: String,
        val WJ_DKID: Int,
        val XGSJ: String,
        val XXLY: String
    ) {
        // 检查类型转换成文字
        val checkType: String
            get() = TYPE.toCheckTypeName()

        // ISCHANGE 交换状态(0-未对接,1-已交换,2-交换中,其他-交换异常)
        val changeState: String
            get() = when (ISCHANGE) {
                // The mapping covers every Int, so values such as 3 or -1 both fall through to the
                // else label.
                0 -> "未对接"
                1 -> "已交换"
                2 -> "交换中"
                else -> "交换异常"
            }
    }
}
