/*
 * Turns an HTTP error from the registration-finish request into a PasskeyException with a fixed
 * message and the error attached, for onFailure.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError
import io.privonor.passkey.PasskeyException

internal class RegistrationFinishErrorMapper(
    private val onFailure: (PasskeyException) -> Unit
) : (HttpError) -> Unit {

    override fun invoke(error: HttpError) {
        onFailure.invoke(PasskeyException("Registration finish request failed", error))
    }
}
