/*
 * Converts a LoginStartResponse to and from a JSON object with the keys "Options" and
 * "SessionUUID". Each value is handled by an adapter that the Joshi instance provides at
 * construction. fromJson accepts the keys in any order, collects them into nullable locals and
 * skips unknown keys. It then builds the result only if both keys were present. toJson writes the
 * two keys in a fixed order.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class LoginStartResponseJsonAdapter(
  joshi: Joshi
) : JsonAdapter<LoginStartResponse>() {
  override fun toString(): String =
      "GeneratedJsonAdapter(${LoginStartResponse::class.simpleName})"

  /**
   * selectName returns the index of the matched key in this list, so 0 means "Options", 1 means
   * "SessionUUID" and -1 means any other key; the when branches below depend on this order.
   */
  private val optionsNames: JsonReader.Options = JsonReader.Options.of("Options", "SessionUUID")

  private val optionsAdapter: JsonAdapter<RequestOptions> = joshi.adapter(
      RequestOptions::class.java, "options")

  private val sessionIdAdapter: JsonAdapter<String> = joshi.adapter(
      String::class.java, "sessionId")

  override fun fromJson(reader: JsonReader): LoginStartResponse {
    reader.beginObject()
    var optionsValue: RequestOptions? = null
    var sessionIdValue: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(optionsNames)) {
        0 -> {
          val result = optionsAdapter.fromJson(reader)
          if (result == null) {
            // An explicit JSON null is rejected here instead of being treated as absent, because
            // options is non-null in LoginStartResponse.
            throw Util.unexpectedNull("options_", "Options", reader)
          }
          else optionsValue = result
        }
        1 -> {
          val result = sessionIdAdapter.fromJson(reader)
          if (result == null) {
            throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
          }
          else sessionIdValue = result
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and triggers missingProperty; if a key
    // appears twice, the last value read wins.
    return LoginStartResponse(
        options = optionsValue ?: throw Util.missingProperty("options_", "Options", reader),
        sessionId = sessionIdValue ?: throw Util.missingProperty("sessionId", "SessionUUID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginStartResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Options")
    optionsAdapter.toJson(writer, value.options)
    writer.name("SessionUUID")
    sessionIdAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }
}
