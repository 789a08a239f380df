/*
 * Login-start result: the credential request JSON, plus the session ID that is sent back in the
 * finish request.
 */
package io.privonor.foundation

internal data class LoginOffer(
    val requestJson: String,
    val sessionId: String,
)
