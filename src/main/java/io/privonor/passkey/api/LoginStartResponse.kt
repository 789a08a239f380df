package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * The response from the server for a passkey authentication initiation request.
 * It contains the session ID and the authentication options.
 *
 * @property options The authentication options from the server.
 * @property sessionId The unique session ID for this request.
 */
@JsonClass(generateAdapter = true)
internal data class LoginStartResponse(
    @Json(name = "Options")
    val options: RequestOptions,
    @Json(name = "SessionUUID")
    val sessionId: String,
)
