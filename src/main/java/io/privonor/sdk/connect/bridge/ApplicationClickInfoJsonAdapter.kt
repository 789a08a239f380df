/*
 * Converts ApplicationClickInfo to and from a JSON object with a single clickTime field, handing
 * the Time value to an adapter taken from the Joshi instance. Reading walks the object's names,
 * keeps clickTime and skips every other name, and fails if clickTime is null or absent. Writing
 * rejects a null value.
 */
package io.privonor.sdk.connect.bridge

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import io.privonor.utils.Time

/**
 * Generated JSON adapter for [ApplicationClickInfo].
 */
class ApplicationClickInfoJsonAdapter(joshi: Joshi) : JsonAdapter<ApplicationClickInfo>() {
    /**
     * selectName returns 0 for clickTime, the only option, and -1 for any name not listed here.
     */
    val nameOptions: JsonReader.Options = JsonReader.Options.of("clickTime")

    val clickTimeAdapter: JsonAdapter<Time> = joshi.adapter<Time>(Time::class.java, "clickTime")

    override fun fromJson(reader: JsonReader): ApplicationClickInfo {
        var clickTime: Time? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    val _result = clickTimeAdapter.fromJson(reader)
                    if (_result == null) {
                        // An explicit JSON null for clickTime fails at once, rather than being
                        // treated like a missing key.
                        throw Util.unexpectedNull("clickTime", "clickTime", reader)
                    }
                    // If clickTime appears more than once, each occurrence overwrites the last, so
                    // the final one wins.
                    clickTime = _result
                }

                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A clickTime key that never appeared leaves the local null, and missingProperty is thrown
        // here.
        return ApplicationClickInfo(
            clickTime = clickTime ?: throw Util.missingProperty("clickTime", "clickTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApplicationClickInfo?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickTime")
        clickTimeAdapter.toJson(writer, value_.clickTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApplicationClickInfo)"
}
