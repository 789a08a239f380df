/*
 * Reads and writes RequestOptions as a JSON object with one required key, publicKey, whose value
 * goes through a RawJson adapter. Other keys are skipped, and a null value or a missing key
 * throws. toJson writes the one key back under the same name.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import io.privonor.utils.joshi.RawJson

/**
 * Generated JSON adapter for [RequestOptions].
 */
internal class RequestOptionsJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<RequestOptions>() {

    private val fieldNames = JsonReader.Options.of("publicKey")
    private val publicKeyAdapter = joshi.adapter(RawJson::class.java, "publicKey")

    public override fun fromJson(reader: JsonReader): RequestOptions {
        reader.beginObject()
        var publicKey: RawJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(fieldNames)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // If publicKey appears more than once, the last value read is kept.
                0 -> publicKey = publicKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "publicKey",
                    "publicKey",
                    reader,
                )
            }
        }
        reader.endObject()
        // An object without publicKey, such as {}, reaches this point and fails with a
        // missing-property error after endObject.
        return RequestOptions(
            publicKey = publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RequestOptions?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publicKey")
        publicKeyAdapter.toJson(writer, value_.publicKey)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the built text: 21 + 14 + 1.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RequestOptions").append(')')
    }
}
