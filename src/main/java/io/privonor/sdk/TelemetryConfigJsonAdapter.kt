/*
 * Converts TelemetryConfig to and from a JSON object whose keys match the property names. fromJson
 * makes no null or presence checks: each key found sets its local, keys never seen stay null, and
 * unknown keys are skipped. Even an empty object {} yields a config with all seven fields null.
 * toJson writes all seven names in a fixed order.
 */
package io.privonor.sdk

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

/**
 * Generated JSON adapter for [TelemetryConfig].
 */
internal class TelemetryConfigJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<TelemetryConfig>() {

    /**
     * The when branches rely on this order. Index 3 is stackTraceMaxDepth and must be read by
     * integerAdapter, and indices 4 to 6 by stringAdapter.
     */
    private val fieldNames = JsonReader.Options.of(
        "enableSDKMetrics",
        "enableSDKLogs",
        "enableForceSendLogsEscalation",
        "stackTraceMaxDepth",
        "minimalLogsLevel",
        "minimalEscalationLogsLevel",
        "logsPublicKey",
    )
    /**
     * javaObjectType requests the boxed Boolean, which matches the nullable fields. This one
     * adapter reads and writes all three boolean settings.
     */
    private val booleanAdapter = joshi.adapter(Boolean::class.javaObjectType, "enableSDKMetrics")
    private val integerAdapter = joshi.adapter(Int::class.javaObjectType, "stackTraceMaxDepth")
    private val stringAdapter = joshi.adapter(String::class.java, "minimalLogsLevel")

    public override fun fromJson(reader: JsonReader): TelemetryConfig {
        reader.beginObject()
        var enableSDKMetrics: Boolean? = null
        var enableSDKLogs: Boolean? = null
        var enableForceSendLogsEscalation: Boolean? = null
        var stackTraceMaxDepth: Int? = null
        var minimalLogsLevel: String? = null
        var minimalEscalationLogsLevel: String? = null
        var logsPublicKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(fieldNames)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Whatever the adapter returns, null included, is stored without a check. A
                // repeated key keeps the last value read.
                0 -> enableSDKMetrics = booleanAdapter.fromJson(reader)
                1 -> enableSDKLogs = booleanAdapter.fromJson(reader)
                2 -> enableForceSendLogsEscalation = booleanAdapter.fromJson(reader)
                3 -> stackTraceMaxDepth = integerAdapter.fromJson(reader)
                4 -> minimalLogsLevel = stringAdapter.fromJson(reader)
                5 -> minimalEscalationLogsLevel = stringAdapter.fromJson(reader)
                6 -> logsPublicKey = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TelemetryConfig(
            enableSDKMetrics = enableSDKMetrics,
            enableSDKLogs = enableSDKLogs,
            enableForceSendLogsEscalation = enableForceSendLogsEscalation,
            stackTraceMaxDepth = stackTraceMaxDepth,
            minimalLogsLevel = minimalLogsLevel,
            minimalEscalationLogsLevel = minimalEscalationLogsLevel,
            logsPublicKey = logsPublicKey,
        )
    }

    /**
     * Null properties are passed to the adapters unchanged; only a null config is rejected.
     */
    public override fun toJson(writer: JsonWriter, value_: TelemetryConfig?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enableSDKMetrics")
        booleanAdapter.toJson(writer, value_.enableSDKMetrics)
        writer.name("enableSDKLogs")
        booleanAdapter.toJson(writer, value_.enableSDKLogs)
        writer.name("enableForceSendLogsEscalation")
        booleanAdapter.toJson(writer, value_.enableForceSendLogsEscalation)
        writer.name("stackTraceMaxDepth")
        integerAdapter.toJson(writer, value_.stackTraceMaxDepth)
        writer.name("minimalLogsLevel")
        stringAdapter.toJson(writer, value_.minimalLogsLevel)
        writer.name("minimalEscalationLogsLevel")
        stringAdapter.toJson(writer, value_.minimalEscalationLogsLevel)
        writer.name("logsPublicKey")
        stringAdapter.toJson(writer, value_.logsPublicKey)
        writer.endObject()
    }

    public override fun toString(): String =
        "GeneratedJsonAdapter(TelemetryConfig)"
}
