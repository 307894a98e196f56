package net.quarelin.hes.model

/**
 * 时时人脸人员信息
 */
data class PersonImageModel(
    val CODE: String,
    val MSG: String,
    val URL: String
)
