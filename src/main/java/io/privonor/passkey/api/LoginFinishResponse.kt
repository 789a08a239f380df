package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * The server's response to a completed passkey finish request.
 *
 * @property message A human-readable message from the server confirming the login.
 * @property rewardsConnectId The RewardsConnect ID associated with the logged-in user.
 */
@JsonClass(generateAdapter = true)
internal data class LoginFinishResponse(
    val message: String?,
    @Json(name = "RewardsConnectUUID") val rewardsConnectId: String?,
)
