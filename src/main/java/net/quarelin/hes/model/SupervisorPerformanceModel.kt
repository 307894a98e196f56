package net.quarelin.hes.model

/**
 * 监督员综合评价（getJdyZhpg）
 */
data class SupervisorPerformanceModel(
    val CODE: String,
    val dataJdy: List<DataJdy>
) {
    /**
     * 综合得分、单位维护数、监督数、检查数
     */
    data class DataJdy(
        val ZHDF: Double,
        val DWWHS: Int,
        val JDS: Int,
        val JCS: Int
    )
}
