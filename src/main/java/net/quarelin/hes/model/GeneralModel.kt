/*
 * Carries a plain response made of a code and a message, with no payload.
 */
package net.quarelin.hes.model

data class GeneralModel(
    val CODE: String,
    val MSG: String
)
