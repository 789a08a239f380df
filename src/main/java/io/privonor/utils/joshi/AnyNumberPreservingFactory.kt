package io.privonor.utils.joshi

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import java.lang.reflect.Type

/**
 * Preserves the distinction between JSON integers and floats when deserializing into `Object`.
 *
 * `Any` / `Object` fields receive numeric values whose Kotlin runtime type encodes their JSON
 * origin: integers become [Long] and floats become [Double].
 */
internal class AnyNumberPreservingFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        joshi: Joshi,
    ): JsonAdapter<*>? {
        // Only the exact `Any`/`Object` type is handled; every other type falls through to the
        // next factory.
        if (type != Any::class.java) return null
        val adapter = joshi.nextAdapter<Any>(this, type)
        return object : JsonAdapter<Any?>() {
            override fun fromJson(reader: JsonReader): Any? {
                if (reader.peek() != JsonReader.Token.NUMBER) {
                    return adapter.fromJson(reader)
                }
                val raw = reader.nextString()
                // "42" becomes a Long, while "1.5" and "1e3" become Doubles. An integer beyond the
                // Long range, such as "99999999999999999999", falls back to a Double.
                val isFloat = raw.any { it == '.' || it == 'e' || it == 'E' }
                return if (isFloat) raw.toDouble() else raw.toLongOrNull() ?: raw.toDouble()
            }

            override fun toJson(
                writer: JsonWriter,
                value: Any?,
            ) {
                adapter.toJson(writer, value)
            }
        }
    }
}
