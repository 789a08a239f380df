/*
 * Request body that finishes a passkey login, pairing the session UUID from the start step with
 * the WebAuthn response kept as raw JSON.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass
import io.privonor.utils.joshi.RawJson

@JsonClass(generateAdapter = true)
internal data class LoginFinishRequest(
    @Json(name = "SessionUUID") val sessionId: String,
    @Json(name = "AdvertiserUserUUID") val advertiserUserId: String?,
    @Json(name = "WebauthnRequest") val loginResponseJson: RawJson,
)
