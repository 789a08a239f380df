/*
 * Wraps the error from the registration start call in a PasskeyException with a fixed message,
 * keeping the original as cause, and passes it to onFailure.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError
import io.privonor.passkey.PasskeyException

internal class RegistrationStartErrorHandler(
    private val onFailure: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        // Anything other than an HttpError, null included, throws ClassCastException here, and
        // onFailure is then not called.
        val httpError = error as HttpError
        onFailure(
            PasskeyException(
                "Registration start request failed",
                httpError
            )
        )
    }
}
