/*
 * Registration-start request whose three identifiers are all nullable; only RewardsConnectUUID has
 * a default value of null.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class RegistrationStartRequest(
  @Json(name = "UserUUID") val userId: String?,
  @Json(name = "ExternalUserID") val externalUserId: String?,
  @Json(name = "RewardsConnectUUID") val rewardsConnectId: String? = null
)
