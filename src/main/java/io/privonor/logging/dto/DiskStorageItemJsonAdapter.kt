/*
 * Converts DiskStorageItem to and from a JSON object, using a per-field adapter taken from the
 * Joshi instance at construction. fromJson reads keys in any order into nullable locals and builds
 * the item only after the object closes. It fills defaults for absent optional fields and throws
 * for absent required ones. toJson writes all seven keys in a fixed order.
 */
package io.privonor.logging.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.Types
import io.privonor.joshi.internal.Util
import io.privonor.utils.Time
import io.privonor.utils.now

@Suppress("DEPRECATION",
    "UNCHECKED_CAST",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UnusedImport",
    "unused",
    "KotlinRedundantDiagnosticSuppress",
    "LocalVariableName",
    "LiftReturnOrAssignment",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "DEPRECATED_JAVA_ANNOTATION",
    "LocalVariableName",
)
public class DiskStorageItemJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<DiskStorageItem>() {
    /**
     * Name table for selectName: each name's index here is its branch number in fromJson, so
     * reordering it changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp",
        "level",
        "message",
        "tags",
        "data",
        "errorMessage",
        "errorStackTrace")

    private val timestampAdapter: JsonAdapter<Time> =
        joshi.adapter<Time>(Time::class.java, "timestamp")

    private val levelAdapter: JsonAdapter<Int> = joshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        "level")

    private val messageAdapter: JsonAdapter<String> = joshi.adapter<String>(String::class.java,
        "message")

    private val tagsAdapter: JsonAdapter<List<String>> =
        joshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
            String::class.java),"tags")

    /**
     * Shared by data, errorMessage and errorStackTrace; it is nullable, so a JSON null for those
     * fields is kept rather than rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = joshi.adapter<String?>(String::class.java,
        "data")

    public override fun fromJson(reader: JsonReader): DiskStorageItem {
        reader.beginObject()
        var timestamp: Time? = null
        var level: Int? = null
        var message: String? = null
        var tags: List<String>? = null
        var data: String? = null
        var errorMessage: String? = null
        var errorStackTrace: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for timestamp, level, message or tags throws, even though
                // timestamp and tags have defaults when the key is absent.
                0 -> timestamp = timestampAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timestamp", "timestamp", reader)

                1 -> level = levelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level",
                    "level", reader)

                2 -> message = messageAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("message", "message", reader)

                3 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                    "tags", reader)

                4 -> data = stringAdapter.fromJson(reader)
                5 -> errorMessage = stringAdapter.fromJson(reader)
                6 -> errorStackTrace = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys fall back: timestamp becomes the time of parsing and tags an empty list,
        // while a missing level or message throws. For example, {"level":3,"message":"x"} gives an
        // item with empty tags and now() as its timestamp.
        return DiskStorageItem(
            timestamp = timestamp ?: now(),
            level = level ?: throw Util.missingProperty("level", "level", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            tags = tags ?: emptyList(),
            data = data,
            errorMessage = errorMessage,
            errorStackTrace = errorStackTrace,
        )
    }

    public override fun toJson(writer: JsonWriter, value: DiskStorageItem?) {
        // A null item is rejected here rather than written as JSON null.
        if (value === null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("level")
        levelAdapter.toJson(writer, value.level)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("data")
        // Unset nullable fields are handed to the writer as null rather than skipped here.
        stringAdapter.toJson(writer, value.data)
        writer.name("errorMessage")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.name("errorStackTrace")
        stringAdapter.toJson(writer, value.errorStackTrace)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(${"DiskStorageItem"})"
}
