/*
 * Declares an empty type that has no state and no members.
 */
package net.quarelin.hes.model

class Footer
