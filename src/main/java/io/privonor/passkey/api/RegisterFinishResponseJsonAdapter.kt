/*
 * Reads and writes a RegisterFinishResponse as a JSON object whose only known key is "message".
 * fromJson skips other keys and fails if "message" is missing or null. toJson always emits exactly
 * that one key.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class RegisterFinishResponseJsonAdapter(
  joshi: Joshi
) : JsonAdapter<RegisterFinishResponse>() {
  override fun toString(): String =
      "GeneratedJsonAdapter(${RegisterFinishResponse::class.simpleName})"

  /**
   * Index 0 of this list is the only key that is recognised; selectName returns -1 for every other
   * key, and that key is then skipped.
   */
  private val messageNames: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<String> = joshi.adapter(
      String::class.java, "message")

  override fun fromJson(reader: JsonReader): RegisterFinishResponse {
    reader.beginObject()
    var messageValue: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(messageNames)) {
        0 -> {
          val result = messageAdapter.fromJson(reader)
          if (result == null) {
            // A present but null "message" fails with unexpectedNull, which is a different error
            // from the missingProperty thrown when the key is absent.
            throw Util.unexpectedNull("message", "message", reader)
          }
          else messageValue = result
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":"ok"} reaches this point with messageValue still null, so
    // missingProperty is thrown.
    return RegisterFinishResponse(
        message = messageValue ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterFinishResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
