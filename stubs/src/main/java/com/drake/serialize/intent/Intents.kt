/* Stand-in for drake Serialize's intent helpers (com.drake.serialize.intent), not served: put key/value pairs
   into an Intent or Bundle by their type, start activities with them, and read them back through property
   delegates (an Activity's intent extras, a Fragment's arguments; the property name is the key unless one is
   given, and a missing value gives defValue). */
package com.drake.serialize.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun Intent.withArguments(vararg params: Pair<String, Any?>): Intent = apply { putExtras(bundleOfPairs(params)) }

fun Intent.newTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

inline fun <reified A : Activity> Context.intentOf(vararg params: Pair<String, Any?>): Intent =
    Intent(this, A::class.java).withArguments(*params)

/** Starts [A] with [params] as extras (in a new task when this is not an activity). */
inline fun <reified A : Activity> Context.openActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentOf<A>(*params).apply { if (this@openActivity !is Activity) newTask() })

inline fun <reified A : Activity> Fragment.openActivity(vararg params: Pair<String, Any?>) =
    startActivity(requireContext().intentOf<A>(*params))

inline fun <reified A : Activity> Context.startActivity(vararg params: Pair<String, Any?>) = openActivity<A>(*params)

inline fun <reified A : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) = openActivity<A>(*params)

/** Starts [A] with [params] as extras; the result comes back to this fragment's onActivityResult. */
@Suppress("DEPRECATION")
inline fun <reified A : Activity> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(requireContext().intentOf<A>(*params), requestCode)

/** The intent extra named [name] (else the property's name). */
fun <T> Activity.bundle(name: String? = null, defValue: T? = null): ReadWriteProperty<Activity, T> =
    ExtraDelegate(name, defValue, { intent?.extras }, { intent.putExtras(it) })

/** The fragment argument named [name] (else the property's name). */
fun <T> Fragment.bundle(name: String? = null, defValue: T? = null): ReadWriteProperty<Fragment, T> =
    argumentDelegate(name, defValue)

internal fun <T> argumentDelegate(name: String?, defValue: T?): ReadWriteProperty<Fragment, T> =
    ExtraDelegate(name, defValue, { arguments }, { (arguments ?: Bundle().also { b -> arguments = b }).putAll(it) })

internal class ExtraDelegate<R, T>(
    private val name: String?,
    private val defValue: T?,
    private val read: R.() -> Bundle?,
    private val write: R.(Bundle) -> Unit
) : ReadWriteProperty<R, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: R, property: KProperty<*>): T = (thisRef.read()?.get(key(property)) ?: defValue) as T

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) =
        thisRef.write(bundleOfPairs(arrayOf(key(property) to value)))

    private fun key(property: KProperty<*>) = if (name.isNullOrEmpty()) property.name else name
}

@Suppress("UNCHECKED_CAST")
internal fun bundleOfPairs(params: Array<out Pair<String, Any?>>) = Bundle().apply {
    for ((key, value) in params) when (value) {
        null -> putString(key, null)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Short -> putShort(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is BooleanArray -> putBooleanArray(key, value)
        is DoubleArray -> putDoubleArray(key, value)
        is FloatArray -> putFloatArray(key, value)
        is ByteArray -> putByteArray(key, value)
        is CharArray -> putCharArray(key, value)
        is ShortArray -> putShortArray(key, value)
        is Array<*> -> when {
            String::class.java.isAssignableFrom(value.javaClass.componentType) -> putStringArray(key, value as Array<String?>)
            Parcelable::class.java.isAssignableFrom(value.javaClass.componentType) -> putParcelableArray(key, value as Array<Parcelable?>)
            CharSequence::class.java.isAssignableFrom(value.javaClass.componentType) -> putCharSequenceArray(key, value as Array<CharSequence?>)
            else -> putSerializable(key, value)
        }
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalArgumentException("\"$key\": ${value.javaClass.name} cannot be put into a Bundle")
    }
}
