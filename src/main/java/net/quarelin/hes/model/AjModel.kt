/*
 * Immutable holder of three string fields named MSG, DWID and CODE.
 */
package net.quarelin.hes.model

data class AjModel(
    val MSG: String,
    val DWID: String,
    val CODE: String,

    )
