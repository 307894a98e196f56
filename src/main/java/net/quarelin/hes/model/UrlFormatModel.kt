package net.quarelin.hes.model

/**
 * 对象存储地址换取的可访问地址
 */
data class UrlFormatModel(
    val CODE: String,
    val URL: String
)
