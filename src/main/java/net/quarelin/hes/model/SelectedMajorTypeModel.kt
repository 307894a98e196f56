/*
 * Mutable holder for a selected major type; every field starts empty.
 */
package net.quarelin.hes.model

class SelectedMajorTypeModel {
    var name: String
    var cityName: String
    var code: String

    init {
        name = ""
        cityName = ""
        code = ""
    }
}
