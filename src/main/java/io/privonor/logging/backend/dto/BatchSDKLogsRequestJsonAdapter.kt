/*
 * Reads and writes BatchSDKLogsRequest as a JSON object, handing each field to the adapter Joshi
 * supplies for its type. Reading accepts keys in any order and skips unknown ones, but both keys
 * are required and neither may be null.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import java.io.IOException

class BatchSDKLogsRequestJsonAdapter(joshi: Joshi) :
    JsonAdapter<BatchSDKLogsRequest>() {

    /**
     * The order here fixes the selectName results: 0 for "Metadata", 1 for "Logs", and -1 for any
     * other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Metadata", "Logs")

    private val metadataSDKMetaDataRequestAdapter: JsonAdapter<SDKMetaDataRequest> =
        joshi.adapter<SDKMetaDataRequest>(
            SDKMetaDataRequest::class.java,
            "metadata"
        )

    private val logsSDKLogRequestAdapter: JsonAdapter<SDKLogRequest> =
        joshi.adapter<SDKLogRequest>(
            SDKLogRequest::class.java,
            "logs"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BatchSDKLogsRequest {
        var metadata: SDKMetaDataRequest? = null
        var logs: SDKLogRequest? = null

        // Example: {"Logs":{...},"Extra":1,"Metadata":{...}} gives 1, then -1 (skipped), then 0,
        // and a full request is returned; if a key repeats, the later value overwrites the earlier
        // one.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    metadata = metadataSDKMetaDataRequestAdapter.fromJson(reader)
                    if (metadata == null) {
                        // An explicit JSON null fails here at once, unlike an absent key, which is
                        // only caught after the object is closed.
                        throw Util.unexpectedNull(
                            "metadata", "Metadata", reader
                        )
                    }
                }

                1 -> {
                    logs = logsSDKLogRequestAdapter.fromJson(reader)
                    if (logs == null) {
                        throw Util.unexpectedNull("logs", "Logs", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both the name and its value keeps the reader positioned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Logs":{...}} alone ends the loop with metadata still null and throws here.
        if (metadata == null) {
            throw Util.missingProperty("metadata", "Metadata", reader)
        }
        if (logs == null) {
            throw Util.missingProperty("logs", "Logs", reader)
        }

        return BatchSDKLogsRequest(metadata, logs)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BatchSDKLogsRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Keys are always written in this order, Metadata then Logs, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("Metadata")
        metadataSDKMetaDataRequestAdapter.toJson(writer, value.metadata)
        writer.name("Logs")
        logsSDKLogRequestAdapter.toJson(writer, value.logs)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact length of the result: 20 + 1 + 19 + 1 characters.
        return buildString(41) {
            append("GeneratedJsonAdapter").append('(').append("BatchSDKLogsRequest").append(')')
        }
    }
}
