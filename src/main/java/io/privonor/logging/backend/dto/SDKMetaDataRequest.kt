/*
 * Describes the SDK build and device in eleven JSON-named fields. Seven are required strings such
 * as SDKHash and DeviceModel, and four are nullable user and device identifiers.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class SDKMetaDataRequest(
    @Json(name = "SDKHash") val sdkHash: String,
    @Json(name = "Wrapper") val wrapper: String,
    @Json(name = "SDKVersion") val sdkVersion: String,
    @Json(name = "OSVersion") val osVersion: String,
    @Json(name = "Platform") val platform: String,
    @Json(name = "AppID") val appID: String,
    @Json(name = "DeviceModel") val deviceModel: String,
    @Json(name = "UserUUID") val userUUID: String?,
    @Json(name = "ExternalUserUUID") val externalUserUUID: String?,
    @Json(name = "RewardsConnectUUID") val rewardsConnectUUID: String?,
    @Json(name = "DeviceID") val deviceID: String?,
)
