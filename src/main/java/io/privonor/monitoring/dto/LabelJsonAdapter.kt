/*
 * Converts Label to and from a JSON object with five required string keys. One non-null string
 * adapter serves every field. fromJson collects keys in any order and builds the Label only after
 * the object closes, and toJson writes the keys in declaration order.
 */
package io.privonor.monitoring.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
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
public class LabelJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<Label>() {
    private val options: JsonReader.Options = JsonReader.Options.of("SDKHash",
        "Wrapper",
        "SDKVersion",
        "OSVersion",
        "Platform")

    /**
     * This one non-null String adapter serves all five fields, though it is requested with the
     * sdkHash name.
     */
    private val stringAdapter: JsonAdapter<String> = joshi.adapter<String>(String::class.java,
        "sdkHash")

    public override fun fromJson(reader: JsonReader): Label {
        reader.beginObject()
        var sdkHash: String? = null
        var wrapper: String? = null
        var sdkVersion: String? = null
        var osVersion: String? = null
        var platform: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null at once and names both the property
                // and the JSON key, so a null is reported differently from a missing key.
                0 -> sdkHash = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sdkHash", "SDKHash", reader)

                1 -> wrapper = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrapper",
                    "Wrapper", reader)

                2 -> sdkVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sdkVersion", "SDKVersion", reader)

                3 -> osVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("osVersion", "OSVersion", reader)

                4 -> platform = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("platform", "Platform", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in field order, so an object missing both Wrapper and Platform fails on
        // Wrapper. For example, {"SDKHash":"a","SDKVersion":"1","OSVersion":"2","Platform":"p"}
        // fails reporting wrapper.
        return Label(
            sdkHash = sdkHash ?: throw Util.missingProperty("sdkHash", "SDKHash", reader),
            wrapper = wrapper ?: throw Util.missingProperty("wrapper", "Wrapper", reader),
            sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "SDKVersion",
                reader),
            osVersion = osVersion ?: throw Util.missingProperty("osVersion", "OSVersion", reader),
            platform = platform ?: throw Util.missingProperty("platform", "Platform", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: Label?) {
        if (value === null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys written match the names in options, so toJson output reads back through
        // fromJson.
        writer.name("SDKHash")
        stringAdapter.toJson(writer, value.sdkHash)
        writer.name("Wrapper")
        stringAdapter.toJson(writer, value.wrapper)
        writer.name("SDKVersion")
        stringAdapter.toJson(writer, value.sdkVersion)
        writer.name("OSVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("Platform")
        stringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(${"Label"})"
}
