/*
 * Reads and writes SDKLogRequest as a JSON object with the keys Algorithm and Data. fromJson
 * collects both values in locals while looping over the keys and skips any other key. Only after
 * the closing brace does it throw if either value is absent. toJson emits both keys in that order.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import java.io.IOException

@Suppress("MagicNumber", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class SDKLogRequestJsonAdapter(joshi: Joshi) : JsonAdapter<SDKLogRequest>() {

    /**
     * Index 0 is Algorithm and index 1 is Data, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Algorithm", "Data")

    /**
     * One non-null String adapter serves both fields, and a null result from it is rejected with
     * unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = joshi.adapter<String>(String::class.java,
        "algorithm")

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): SDKLogRequest {
        reader.beginObject()

        var algorithm: String? = null
        var logs: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    algorithm =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("algorithm",
                            "Algorithm",
                            reader)
                }

                1 -> {
                    // The Data key fills the logs property, so its errors name both logs and Data.
                    logs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logs", "Data",
                        reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing checks come after endObject, so an object with only a Data key is read in full
        // and then fails on algorithm.
        reader.endObject()
        return SDKLogRequest(
            algorithm = algorithm ?: throw Util.missingProperty("algorithm", "Algorithm", reader),
            logs = logs ?: throw Util.missingProperty("logs", "Data", reader),
        )
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value: SDKLogRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Algorithm")
        stringAdapter.toJson(writer, value.algorithm)
        writer.name("Data")
        stringAdapter.toJson(writer, value.logs)
        writer.endObject()
    }

    /**
     * Capacity 35 is 21 for GeneratedJsonAdapter( plus 13 for SDKLogRequest plus 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SDKLogRequest")
            .append(')')
    }
}
