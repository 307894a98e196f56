package net.quarelin.hes.model

/**
 * 许可单位筛选项，字段名与 UnitManageQueryJson 中的 JSON 键一致
 */
data class LicensingUnitModel(val name: String, val id: String)
