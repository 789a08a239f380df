/*
 * Reads and writes a RegistrationStartRequest as JSON with the keys UserUUID, ExternalUserID and
 * RewardsConnectUUID, all of which may be null. fromJson tracks whether the defaultable
 * rewardsConnectId was read. It calls the primary constructor when it was, and Kotlin's
 * default-argument constructor when it was not, so that the declared default applies. That
 * synthetic constructor is looked up reflectively once and then cached.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import java.lang.reflect.Constructor

internal class RegistrationStartRequestJsonAdapter(
  joshi: Joshi
) : JsonAdapter<RegistrationStartRequest>() {
  override fun toString(): String =
      "GeneratedJsonAdapter(${RegistrationStartRequest::class.simpleName})"

  private val fieldNames: JsonReader.Options = JsonReader.Options.of("UserUUID", "ExternalUserID",
      "RewardsConnectUUID")

  private val stringAdapter: JsonAdapter<String> = joshi.adapter(String::class.java,
      "userId")

  /**
   * This field is filled lazily on the first read that lacks RewardsConnectUUID; concurrent first
   * calls may each look the constructor up, and the last write is kept.
   */
  @Volatile
  private var constructorCache: Constructor<RegistrationStartRequest>? = null

  override fun fromJson(reader: JsonReader): RegistrationStartRequest {
    reader.beginObject()
    var userIdValue: String? = null
    var externalUserIdValue: String? = null
    var rewardsConnectIdValue: String? = null
    // Every bit starts set, meaning the parameter still needs its default; bit 2 belongs to
    // rewardsConnectId, the third parameter.
    var localBitflag = -1
    while (reader.hasNext()) {
      when (reader.selectName(fieldNames)) {
        // userId and externalUserId have no defaults, so they need no mask bit; a null value and a
        // missing key both leave them null.
        0 -> userIdValue = stringAdapter.fromJson(reader)
        1 -> externalUserIdValue = stringAdapter.fromJson(reader)
        2 -> {
          rewardsConnectIdValue = stringAdapter.fromJson(reader)
          localBitflag = localBitflag and 0xfffffffb.toInt() // clear bit 2: rewardsConnectId was present
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaultable parameters were read, so the primary constructor can be used directly.
    if (localBitflag == 0xfffffffb.toInt()) {
      return RegistrationStartRequest(
          userId = userIdValue,
          externalUserId = externalUserIdValue,
          rewardsConnectId = rewardsConnectIdValue
      )
    }
    else {
      // The synthetic constructor takes the three strings, the int mask and a marker; because bit
      // 2 is still set, Kotlin replaces the passed rewardsConnectIdValue with its default null.
      val localConstructor: Constructor<RegistrationStartRequest> = this.constructorCache
          ?: RegistrationStartRequest::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorCache = it }
      return localConstructor.newInstance(
          userIdValue,
          externalUserIdValue, rewardsConnectIdValue,
          localBitflag, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RegistrationStartRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserUUID")
    stringAdapter.toJson(writer, value.userId)
    writer.name("ExternalUserID")
    stringAdapter.toJson(writer, value.externalUserId)
    writer.name("RewardsConnectUUID")
    // All three keys are written even when their values are null.
    stringAdapter.toJson(writer, value.rewardsConnectId)
    writer.endObject()
  }
}
