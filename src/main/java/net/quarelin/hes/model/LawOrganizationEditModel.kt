/*
 * Holds a code, a message and a context path as one immutable record.
 */
package net.quarelin.hes.model

data class LawOrganizationEditModel(
    val CODE: String,
    val MSG: String,
    val contextPath: String
)
