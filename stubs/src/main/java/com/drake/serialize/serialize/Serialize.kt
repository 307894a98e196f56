/* Stand-in for drake Serialize's serialize/deserialize (com.drake.serialize.serialize), not served: values kept
   under their keys in the default MMKV (the SharedPreferences-backed stand-in), written with Java serialization. */
package com.drake.serialize.serialize

import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** Stores each value under its key; a null value removes the key. */
fun serialize(vararg params: Pair<String, Any?>) {
    val kv = MMKV.defaultMMKV()
    for ((key, value) in params) when (value) {
        null -> kv.removeValueForKey(key)
        is Serializable -> kv.encode(key, ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(value) } }.toByteArray())
        else -> throw IllegalArgumentException("\"$key\": ${value.javaClass.name} is not Serializable")
    }
}

/** The value stored under [name], or [defValue] when there is none (or it is not a [T]). */
inline fun <reified T> deserialize(name: String, defValue: T? = null): T? = readStored(name) as? T ?: defValue

@PublishedApi
internal fun readStored(name: String): Any? =
    MMKV.defaultMMKV().decodeBytes(name)?.let { ObjectInputStream(ByteArrayInputStream(it)).use { o -> o.readObject() } }
