/*
 * Reads and writes EntriesPayload as a JSON object holding one required "Entries" array. Reading
 * skips unknown keys, rejects a null or absent array, and builds each element through the list
 * adapter.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.Types
import io.privonor.joshi.internal.Util
import java.io.IOException

class EntriesPayloadJsonAdapter(joshi: Joshi) :
    JsonAdapter<EntriesPayload?>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("Entries")

    /**
     * MutableList::class.java is java.util.List, so this asks Joshi for a List<Entry> adapter that
     * reads and writes the whole array.
     */
    private val entriesListOfEntryAdapter: JsonAdapter<List<Entry>> =
        joshi.adapter<List<Entry>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Entry::class.java
            ), "entries"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EntriesPayload {
        var entries: List<Entry>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Example: {"Entries":[]} yields an empty list, which passes; {"Entries":null}
                    // throws straight away below.
                    entries = entriesListOfEntryAdapter.fromJson(reader)
                    if (entries == null) {
                        throw Util.unexpectedNull(
                            "entries", "Entries", reader
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when the object had no "Entries" key, such as {} or {"Other":1}.
        if (entries == null) {
            throw Util.missingProperty("entries", "Entries", reader)
        }

        return EntriesPayload(entries)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: EntriesPayload?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("Entries")
        entriesListOfEntryAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of "GeneratedJsonAdapter(EntriesPayload)": 20 + 1 + 14 + 1.
        return buildString(36) {
            append("GeneratedJsonAdapter").append('(').append("EntriesPayload").append(')')
        }
    }
}
