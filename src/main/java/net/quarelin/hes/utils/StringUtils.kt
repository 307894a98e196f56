/*
 * Null-safe negation of isNullOrEmpty for any CharSequence, as a property.
 */
package net.quarelin.hes.utils

val CharSequence?.isNotNullOrEmpty get() = !isNullOrEmpty()
