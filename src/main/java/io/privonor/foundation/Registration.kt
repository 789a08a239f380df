/*
 * Registration data: the request JSON, the rewards-connect ID, the SDK app name and the session
 * ID.
 */
package io.privonor.foundation

internal data class Registration(
    val requestJson: String,
    val rewardsConnectId: String,
    val sdkAppName: String,
    val sessionId: String,
)
