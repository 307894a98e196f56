package net.quarelin.hes.utils.component.net.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 字符串转换成 Json 数组
 */
inline fun <reified T> String.toJsonArray(): List<T> = Gson().fromJson(
    this,
    TypeToken.getParameterized(MutableList::class.java, T::class.java).type
)
