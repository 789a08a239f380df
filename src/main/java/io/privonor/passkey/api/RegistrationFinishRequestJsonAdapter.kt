/*
 * Reads and writes a RegistrationFinishRequest as a JSON object with four keys. Three of them are
 * required: RewardsConnectUUID, SessionUUID and WebauthnRequest. UserUUID may be null or absent.
 * fromJson maps each key through the fieldNames index to an adapter and skips unknown keys. It
 * then checks that the required values arrived. toJson writes all four keys in the same order as
 * fieldNames.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import io.privonor.utils.joshi.RawJson

internal class RegistrationFinishRequestJsonAdapter(
  joshi: Joshi
) : JsonAdapter<RegistrationFinishRequest>() {
  override fun toString(): String =
      "GeneratedJsonAdapter(${RegistrationFinishRequest::class.simpleName})"

  private val fieldNames: JsonReader.Options = JsonReader.Options.of("RewardsConnectUUID", "SessionUUID",
      "WebauthnRequest", "UserUUID")

  /**
   * This one adapter instance serves both RewardsConnectUUID and SessionUUID, because both are
   * plain Strings.
   */
  private val stringAdapter: JsonAdapter<String> = joshi.adapter(
      String::class.java, "rewardsConnectId")

  private val rawJsonAdapter: JsonAdapter<RawJson> = joshi.adapter(
      RawJson::class.java, "registrationResponseJson")

  private val userIdAdapter: JsonAdapter<String> = joshi.adapter(
      String::class.java, "userId")

  override fun fromJson(reader: JsonReader): RegistrationFinishRequest {
    reader.beginObject()
    var rewardsConnectIdValue: String? = null
    var sessionIdValue: String? = null
    var registrationResponseJsonValue: RawJson? = null
    var userIdValue: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(fieldNames)) {
        0 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            throw Util.unexpectedNull("rewardsConnectId", "RewardsConnectUUID", reader)
          }
          else rewardsConnectIdValue = result
        }
        1 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
          }
          else sessionIdValue = result
        }
        // The WebauthnRequest value goes through the RawJson adapter rather than a String adapter,
        // so this branch does not parse it as a string.
        2 -> {
          val result = rawJsonAdapter.fromJson(reader)
          if (result == null) {
            throw Util.unexpectedNull("registrationResponseJson", "WebauthnRequest", reader)
          }
          else registrationResponseJsonValue = result
        }
        // Unlike the other keys, UserUUID has no null check, so an explicit null and a missing key
        // both end up as a null userId.
        3 -> userIdValue = userIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required value is checked only after the whole object has been read, so the error names
    // the first missing property in constructor order, not in input order.
    return RegistrationFinishRequest(
        rewardsConnectId = rewardsConnectIdValue ?: throw Util.missingProperty("rewardsConnectId",
            "RewardsConnectUUID", reader),
        sessionId = sessionIdValue ?: throw Util.missingProperty("sessionId", "SessionUUID", reader),
        registrationResponseJson = registrationResponseJsonValue ?: throw
            Util.missingProperty("registrationResponseJson", "WebauthnRequest", reader),
        userId = userIdValue
    )
  }

  override fun toJson(writer: JsonWriter, value: RegistrationFinishRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RewardsConnectUUID")
    stringAdapter.toJson(writer, value.rewardsConnectId)
    writer.name("SessionUUID")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("WebauthnRequest")
    rawJsonAdapter.toJson(writer, value.registrationResponseJson)
    writer.name("UserUUID")
    // UserUUID is written unconditionally, and a null userId is passed to the adapter as-is.
    userIdAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
