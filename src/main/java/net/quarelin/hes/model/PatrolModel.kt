/*
 * Immutable value carrying three string fields, MSG, GJ and CODE, compared by content.
 */
package net.quarelin.hes.model

data class PatrolModel(
    val MSG: String,
    val GJ: String,
    val CODE: String
)
