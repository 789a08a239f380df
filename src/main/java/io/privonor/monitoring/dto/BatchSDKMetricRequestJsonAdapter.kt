/*
 * Reads and writes BatchSDKMetricRequest as a JSON object with the single key Requests. The list
 * and its elements go through one adapter fetched from Joshi at construction.
 */
package io.privonor.monitoring.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.Types
import io.privonor.joshi.internal.Util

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
public class BatchSDKMetricRequestJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<BatchSDKMetricRequest>() {
    /**
     * Matches the JSON key Requests rather than the property name; the -1 branch skips any key not
     * listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Requests")

    private val requestsAdapter: JsonAdapter<List<SDKMetricRequest>> =
        joshi.adapter<List<SDKMetricRequest>>(Types.newParameterizedType(List::class.java,
            SDKMetricRequest::class.java), "requests")

    public override fun fromJson(reader: JsonReader): BatchSDKMetricRequest {
        reader.beginObject()
        var requests: List<SDKMetricRequest>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list throws, while an empty array yields an empty list; if
                // Requests appears twice, the later value wins.
                0 -> requests = requestsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requests", "Requests", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing Requests key throws, so every parsed batch has a list.
        return BatchSDKMetricRequest(
            requests = requests ?: throw Util.missingProperty("requests", "Requests", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: BatchSDKMetricRequest?) {
        if (value === null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Always written, even when the list is empty.
        writer.name("Requests")
        requestsAdapter.toJson(writer, value.requests)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(${"BatchSDKMetricRequest"})"
}
