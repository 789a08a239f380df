/*
 * Turns an HTTP error from the login-start request into a PasskeyException with a fixed message
 * and the error attached, for onFailure.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError
import io.privonor.passkey.PasskeyException

internal class LoginStartErrorMapper(
    private val onFailure: (PasskeyException) -> Unit
) : (HttpError) -> Unit {

    override fun invoke(error: HttpError) {
        onFailure.invoke(PasskeyException("Login start request failed", error))
    }
}
