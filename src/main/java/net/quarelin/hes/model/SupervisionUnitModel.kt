/*
 * Holds one gradName and id pair, the same keys each SuperviseQueryJson entry has.
 */
package net.quarelin.hes.model

data class SupervisionUnitModel(val gradName: String, val id: String)
