/*
 * Turns an HTTP error from the login-finish request into a PasskeyException with a fixed message
 * and the error attached, then passes it to onFailure.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError
import io.privonor.passkey.PasskeyException

internal class LoginFinishErrorMapper(
    private val onFailure: (PasskeyException) -> Unit
) : (HttpError) -> Unit {

    override fun invoke(error: HttpError) {
        onFailure.invoke(PasskeyException("Login finish request failed", error))
    }
}
