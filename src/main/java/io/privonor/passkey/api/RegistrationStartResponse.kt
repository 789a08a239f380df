/*
 * Registration-start response that maps five JSON keys to non-null properties, among them an
 * already-registered flag and the RequestOptions.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class RegistrationStartResponse(
  @Json(name = "IsAlreadyRegistered") val isAlreadyRegistered: Boolean,
  @Json(name = "Options") val options: RequestOptions,
  @Json(name = "RewardsConnectUUID") val rewardsConnectId: String,
  @Json(name = "SdkAppName") val sdkAppName: String,
  @Json(name = "SessionUUID") val sessionId: String
)
