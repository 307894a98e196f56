package net.quarelin.hes.model

/**
 * 施工单位
 */
data class MinUnitModel(
    val gradName: String,
    val id: String
)
