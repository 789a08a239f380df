/*
 * Maps EmptyResponse to and from JSON while ignoring all content: reading accepts any JSON object,
 * drops every member and returns a new EmptyResponse, and writing always emits an empty object.
 */
package io.privonor.johttp

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

class EmptyResponseJsonAdapter(joshi: Joshi) : JsonAdapter<EmptyResponse>() {
    private val options: JsonReader.Options

    override fun fromJson(reader: JsonReader): EmptyResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            // The options hold no names, so selectName can never match and every member goes down
            // the skip branch.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EmptyResponse()
    }

    override fun toJson(writer: JsonWriter, value: EmptyResponse?) {
        // A null value is rejected here; nullable writes need the nullSafe wrapper named in the
        // message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EmptyResponse)"
    }

    init {
        val options: JsonReader.Options = JsonReader.Options.of()
        this.options = options
    }
}
