/*
 * Same lookup as ActivityStringExtra1: a String extra from the Intent, keyed by name or else the
 * property name.
 */
package net.quarelin.hes.ui.activity

import android.app.Activity
import android.os.Parcelable
import kotlin.reflect.KProperty

class ActivityStringExtra2(private val name: String?, private val defValue: Any?) {
    /**
     * A null activity, or a missing or non-String extra, yields defValue, whose cast throws unless
     * it is a String.
     */
    operator fun invoke(thisRef: Activity?, property: KProperty<*>): String {
        val key = name ?: property.name
        return when {
            Parcelable::class.java.isAssignableFrom(String::class.java) ->
                thisRef?.intent?.getParcelableExtra<Parcelable>(key)

            else -> thisRef?.intent?.getSerializableExtra(key)
        } as? String ?: defValue as String
    }

}
