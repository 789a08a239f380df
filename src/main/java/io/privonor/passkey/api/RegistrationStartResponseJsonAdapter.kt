/*
 * Converts RegistrationStartResponse to and from a JSON object with five capitalized keys, such as
 * IsAlreadyRegistered and SessionUUID, while the Kotlin properties use other names, such as
 * sessionId. fromJson stores each key in a nullable local and builds the response only after the
 * whole object is read, so the keys may come in any order. Every key is required and non-null, and
 * toJson writes the same five names, so its output can be read back.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util

/**
 * Generated JSON adapter for [RegistrationStartResponse].
 */
internal class RegistrationStartResponseJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<RegistrationStartResponse>() {

    /**
     * The when branches in fromJson take the index of a matched name as its position in this list.
     * Reordering these names without reordering the branches would put values into the wrong
     * fields.
     */
    private val fieldNames = JsonReader.Options.of(
        "IsAlreadyRegistered",
        "Options",
        "RewardsConnectUUID",
        "SdkAppName",
        "SessionUUID",
    )
    private val isAlreadyRegisteredAdapter = joshi.adapter(Boolean::class.java, "isAlreadyRegistered")
    private val optionsAdapter = joshi.adapter(RequestOptions::class.java, "options")
    private val stringAdapter = joshi.adapter(String::class.java, "rewardsConnectId")

    public override fun fromJson(reader: JsonReader): RegistrationStartResponse {
        reader.beginObject()
        // Each local starts as null, so after the loop a null means the key never appeared; the
        // constructor call below turns that into a missing-property error.
        var isAlreadyRegistered: Boolean? = null
        var options_: RequestOptions? = null
        var rewardsConnectId: String? = null
        var sdkAppName: String? = null
        var sessionId: String? = null
        while (reader.hasNext()) {
            // -1 means the name is not in fieldNames. The name and its whole value, even a nested
            // object, are skipped so the reader stays aligned on the next key.
            when (reader.selectName(fieldNames)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null value fails at once with
                    // unexpectedNull, without waiting for the missing check. A repeated key
                    // overwrites the earlier value.
                    isAlreadyRegistered = isAlreadyRegisteredAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isAlreadyRegistered",
                        "IsAlreadyRegistered",
                        reader,
                    )
                }
                1 -> {
                    options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "options_",
                        "Options",
                        reader,
                    )
                }
                2 -> {
                    rewardsConnectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rewardsConnectId",
                        "RewardsConnectUUID",
                        reader,
                    )
                }
                3 -> sdkAppName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sdkAppName",
                    "SdkAppName",
                    reader,
                )
                4 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sessionId",
                    "SessionUUID",
                    reader,
                )
            }
        }
        reader.endObject()
        // The fields are checked in argument order. An empty object {} throws for
        // IsAlreadyRegistered first, and an object holding only IsAlreadyRegistered throws for
        // Options.
        return RegistrationStartResponse(
            isAlreadyRegistered = isAlreadyRegistered ?: throw Util.missingProperty(
                "isAlreadyRegistered",
                "IsAlreadyRegistered",
                reader,
            ),
            options = options_ ?: throw Util.missingProperty("options_", "Options", reader),
            rewardsConnectId = rewardsConnectId ?: throw Util.missingProperty(
                "rewardsConnectId",
                "RewardsConnectUUID",
                reader,
            ),
            sdkAppName = sdkAppName ?: throw Util.missingProperty("sdkAppName", "SdkAppName", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RegistrationStartResponse?) {
        // A null response throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsAlreadyRegistered")
        isAlreadyRegisteredAdapter.toJson(writer, value_.isAlreadyRegistered)
        writer.name("Options")
        optionsAdapter.toJson(writer, value_.options)
        writer.name("RewardsConnectUUID")
        stringAdapter.toJson(writer, value_.rewardsConnectId)
        writer.name("SdkAppName")
        stringAdapter.toJson(writer, value_.sdkAppName)
        writer.name("SessionUUID")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }

    /**
     * The capacity 47 is the exact length of the built text: 21 for the prefix, 25 for the class
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RegistrationStartResponse").append(')')
    }
}
