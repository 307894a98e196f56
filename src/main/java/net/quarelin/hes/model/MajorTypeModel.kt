/*
 * An observable model that pairs a name with city entries and a selectable checked flag.
 */
package net.quarelin.hes.model

import androidx.databinding.BaseObservable

/**
 * 类型
 */

class MajorTypeModel(val name: String, val citys: List<DataList>,var checked :Boolean = false) : BaseObservable(){

    data class DataList(
        val cityName:String,
        val code: String
    )
}
