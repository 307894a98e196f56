/*
 * Maps codes to names and back through pairs of string-array resources read in parallel. Each
 * function finds the receiver's index in one array and returns the entry at that index in the
 * other. Paired arrays must keep the same length and order.
 */
package net.quarelin.hes.utils

import net.quarelin.hes.R

fun String.toCheckTypeName(): String {
    val infos = app.resources.getStringArray(R.array.dwlx_ys_jd_coed)
    var position = 0
    var i = 0
    // The scan keeps the last match. With no match, position stays 0, so an unknown code returns
    // the first name. The other lookups below work the same way.
    infos.forEach {
        if (this == it) {
            position = i
        }
        i++
    }
    return app.resources.getStringArray(R.array.m01_dwlx_name)[position]
}

fun String.toColumnName(): String {
    val infos = app.resources.getStringArray(R.array.dwlx_ys_jd_coed)
    var position = 0
    var isFind = false
    var i = 0
    infos.forEach {
        if (this == it) {
            position = i
            isFind = true
        }
        i++
    }
    // Unlike the other lookups, a miss here returns an empty string instead of the first entry.
    return if (isFind) {
        app.resources.getStringArray(R.array.m02_dwzk_table1)[position]
    } else ""
}

/**
 * 根据单位类型返回单位类型名称
 */
fun String.toUnitTypeName(): String {
    val infos = app.resources.getStringArray(R.array.unit_type_code_profession)
    var position = 0
    var i = 0
    infos.forEach {
        if (this == it) {
            position = i
        }
        i++
    }
    return app.resources.getStringArray(R.array.unit_type_name_profession)[position]
}

/**
 * 返回单位类型名称
 */
fun String.toCompType(codes: Array<String>, names: Array<String>): String {
    // codes and names come from the caller and are paired by index. An unmatched receiver yields
    // names[0], which throws if names is empty.
    var position = 0
    var i = 0
    codes.forEach {
        if (this == it) {
            position = i
        }
        i++
    }
    return names[position]
}

/**
 * 根据单位类型返回监管对象缩写
 */
fun String.toCheckAcronym(): String {
    val infos = app.resources.getStringArray(R.array.m01_dwlx_name)
    var position = 0
    var i = 0
    infos.forEach {
        if (this == it) {
            position = i
        }
        i++
    }
    return app.resources.getStringArray(R.array.dwlx_ys_jd_coed)[position]
}

/**
 * 根据单位类型代码返回单位类型名称（同 [String.toCheckTypeName]）
 */
@JvmName("checkTypeNameOf")
fun toCheckTypeName(code: String): String = code.toCheckTypeName()

/**
 * 根据单位类型代码返回子卡表名（同 [String.toColumnName]）
 */
@JvmName("columnNameOf")
fun toColumnName(code: String): String = code.toColumnName()
