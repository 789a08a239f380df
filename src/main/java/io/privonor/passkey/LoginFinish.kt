package io.privonor.passkey

/**
 * The result of a successful [PasskeyClient.login] call.
 *
 * @property message A human-readable message from the server confirming the login.
 * @property rewardsConnectId The RewardsConnect ID associated with the logged-in user.
 */
data class LoginFinish(
    val message: String?,
    val rewardsConnectId: String?,
)
