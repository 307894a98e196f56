/*
 * Gson adapter for Number fields that reads JSON null and empty strings as null and any other
 * value as an Int. Numbers are written back unchanged.
 */
package net.quarelin.hes.utils

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads numbers given as strings; an empty string becomes null.
 */
class IntTypeAdapter : TypeAdapter<Number>() {
    override fun write(out: JsonWriter, value: Number) {
        out.value(value)
    }

    override fun read(jsonReader: JsonReader): Number? {
        val jsonToken = jsonReader.peek()
        when (jsonToken) {
            JsonToken.NULL -> {
                jsonReader.nextNull()
                return null
            }
            else -> {
                try {
                    // nextString also accepts a number token, so 5 and "5" both read as 5. Text
                    // like "5.0" fails toInt and is rethrown as JsonSyntaxException.
                    val newValue = jsonReader.nextString()
                    if ("" == newValue)
                        return null

                    return newValue?.toInt()
                } catch (e: NumberFormatException) {
                    throw JsonSyntaxException(e)
                }
            }
        }
    }
}
