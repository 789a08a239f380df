/*
 * Wraps any Exception as the cause of a new PasskeyException and passes it to the conditional
 * callback.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class PasskeyErrorForwarder(
    private val callback: ConditionalPasskeyCallback
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        callback.invoke(PasskeyException(cause = error))
    }
}
