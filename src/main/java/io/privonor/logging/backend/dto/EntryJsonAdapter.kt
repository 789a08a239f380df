/*
 * Converts Entry values to and from JSON objects whose keys are capitalized names such as
 * Timestamp and StackTrace. fromJson matches each key against a fixed option table and stores the
 * value in a local variable. It builds the Entry only after the object closes, so the checks for
 * required fields happen at the end. toJson writes all seven keys in a fixed order. Six fields go
 * through a non-null String adapter and StackTrace through a nullable one, both fetched from the
 * Joshi instance once at construction.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import java.io.IOException

@Suppress("MagicNumber", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class EntryJsonAdapter(joshi: Joshi) : JsonAdapter<Entry>() {

    /**
     * Key table for selectName. The position of each name here is the index matched by the when
     * branches in fromJson, so reordering it means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Timestamp",
        "Level",
        "SDKService",
        "Message",
        "File",
        "Line",
        "StackTrace"
    )

    /**
     * Shared by the six required fields. A null result from it makes fromJson throw the
     * unexpectedNull error at once.
     */
    private val stringAdapter: JsonAdapter<String> = joshi.adapter<String>(String::class.java, "timestamp")

    /**
     * Used only for StackTrace, the one field whose null is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = joshi.adapter<String?>(String::class.java, "stackTrace")

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): Entry {
        reader.beginObject()

        // Every local starts as null, so after the loop a required local that is still null means
        // its key never appeared.
        var timestamp: String? = null
        var level: String? = null
        var sDKService: String? = null
        var message: String? = null
        var file: String? = null
        var line: String? = null
        var stackTrace: String? = null

        // Loops once per key. selectName yields the key's index in options, or -1 for any other
        // key, whose name and value are both consumed so the next turn starts at the following
        // key.
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, because each branch simply reassigns
            // its local.
            when (reader.selectName(options)) {

                0 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "Timestamp",
                        reader)
                }

                1 -> {
                    level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "Level",
                        reader)
                }

                2 -> {
                    sDKService =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkService",
                            "SDKService",
                            reader)
                }

                3 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "Message",
                        reader)
                }

                4 -> {
                    file = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_", "File",
                        reader)
                }

                5 -> {
                    line = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line", "Line",
                        reader)
                }

                // There is no null check here, so a JSON null and an absent StackTrace both leave
                // stackTrace null in the built Entry.
                6 -> {
                    stackTrace = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-property checks below run only after the closing brace is consumed. They run
        // in constructor argument order, so an object lacking both Level and Line fails on Level.
        reader.endObject()
        return Entry(
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
            level = level ?: throw Util.missingProperty("level", "Level", reader),
            sdkService = sDKService ?: throw Util.missingProperty("sdkService", "SDKService", reader),
            message = message ?: throw Util.missingProperty("message", "Message", reader),
            file = file ?: throw Util.missingProperty("file_", "File", reader),
            line = line ?: throw Util.missingProperty("line", "Line", reader),
            stackTrace = stackTrace,
        )
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value: Entry?) {
        // Writing requires a non-null value, and callers who need null output must wrap the
        // adapter as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table.
        writer.beginObject()
        writer.name("Timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("Level")
        stringAdapter.toJson(writer, value.level)
        writer.name("SDKService")
        stringAdapter.toJson(writer, value.sdkService)
        writer.name("Message")
        stringAdapter.toJson(writer, value.message)
        writer.name("File")
        stringAdapter.toJson(writer, value.file)
        writer.name("Line")
        stringAdapter.toJson(writer, value.line)
        // StackTrace is named even when its value is null, and how that null is rendered is left
        // to nullableStringAdapter.
        writer.name("StackTrace")
        nullableStringAdapter.toJson(writer, value.stackTrace)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact result length: 21 characters for GeneratedJsonAdapter( plus 5 for
     * Entry plus 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Entry").append(')')
    }
}
