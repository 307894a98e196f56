package net.quarelin.hes.model

/**
 * 法律法规的类型
 */
data class LawTypeSelectedModel(
    val id: String,
    val isParent: Boolean,
    val pid: String,
    val title: String
)
