package net.quarelin.hes.model

/**
 * 专业筛选项，字段名与 SuperviseQueryJson 中的 JSON 键一致
 */
data class MajorUnitModel(val gradName: String, val id: String)
