package net.quarelin.hes.model

/**
 * 监督员综合评价（getJdyZhpg）
 */
data class SupervisorPerformanceModel(
    val CODE: String,
    val dataJdy: List<DataJdy>
) {
    /**
     * 综合得分、单位维护数、监督数、检查数、简易/一般案件数，及各项的排名百分比（_PT）
     */
    data class DataJdy(
        val ZHDF: Double,
        val DWWHS: Int,
        val JDS: Int,
        val JDS_PT: Int,
        val JCS: Int,
        val JCS_PT: Int,
        val AJS_JY: Int,
        val AJS_JY_PT: Int,
        val AJS_YB: Int,
        val AJS_YB_PT: Int
    )
}
