/*
 * Looks up a String extra in an Activity's Intent, keyed by name or else the property name,
 * returning defValue when the extra is absent.
 */
package net.quarelin.hes.ui.activity

import android.app.Activity
import android.os.Parcelable
import kotlin.reflect.KProperty

// 从 Activity 的 Intent 中读取 String 参数，取不到时使用 defValue
class ActivityStringExtra1(private val name: String?, private val defValue: Any?) {
    operator fun invoke(thisRef: Activity?, property: KProperty<*>): String {
        val key = name ?: property.name
        return when {
            // String never implements Parcelable, so getSerializableExtra always runs.
            Parcelable::class.java.isAssignableFrom(String::class.java) ->
                thisRef?.intent?.getParcelableExtra<Parcelable>(key)

            else -> thisRef?.intent?.getSerializableExtra(key)
        } as? String ?: defValue as String
    }

   
}
