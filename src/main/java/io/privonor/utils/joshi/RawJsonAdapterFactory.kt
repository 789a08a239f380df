package io.privonor.utils.joshi

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.utils.toJson
import java.lang.reflect.Type

/**
 * Joshi adapter factory for [RawJson].
 *
 * ## toJson
 * Parses [RawJson.value] back into a generic JVM value (via the `Object`-mapped adapter) and
 * writes it through the lenient wrapper.
 *
 * ## fromJson
 * Reads the generic JVM value from the stream and re-serializes it to a JSON string, so the
 * stored [RawJson.value] does not depend on the input whitespace/formatting.
 */
class RawJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        joshi: Joshi,
    ): JsonAdapter<*>? {
        if (type != RawJson::class.java) return null
        // Values that are read and written go through the lenient wrapper.
        val objectAdapter: JsonAdapter<Any> = joshi.adapter<Any>(Object::class.java).lenient()
        return object : JsonAdapter<RawJson?>() {
            override fun fromJson(reader: JsonReader): RawJson? {
                // A JSON null yields a Kotlin null, never RawJson("null").
                val obj = objectAdapter.fromJson(reader) ?: return null
                // Re-serializing the parsed value makes whitespace in the input irrelevant to the
                // stored text.
                return RawJson(joshi.toJson<Any>(Object::class.java, obj))
            }

            override fun toJson(
                writer: JsonWriter,
                value: RawJson?,
            ) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // The stored text is parsed again on every write with the non-lenient adapter,
                // then emitted through the lenient one.
                val parsed = joshi.adapter<Any>(Object::class.java).fromJson(value.value)
                objectAdapter.toJson(writer, parsed)
            }
        }
    }
}
