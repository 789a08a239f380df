package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Request model for initiating a passkey login.
 * Can contain one or all of **userId**, **advertiserUserId**, or **externalUserId**.
 *
 * @property userId The user ID associated with the login request.
 * @property advertiserUserId The advertiser user ID associated with the login request.
 * @property externalUserId The external user ID associated with the login request.
 */
@JsonClass(generateAdapter = true)
internal data class LoginStartRequest(
    @Json(name = "UserUUID") val userId: String?,
    @Json(name = "AdvertiserUserUUID") val advertiserUserId: String?,
    @Json(name = "ExternalUserID") val externalUserId: String?,
)
