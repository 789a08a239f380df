/*
 * Failure callback for registration that expects a PasskeyException, logs it as an error and
 * reports it to the callback wrapped in RewardsConnectRegistrationFailureException.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyException
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException

internal class RegistrationFailureHandler(private val callback: RewardsConnectRegistrationCallback): (Any?) -> Unit {
    override fun invoke(passkeyException: Any?) {
        val e = passkeyException as PasskeyException

        LoggerHolder.logger.value.error("User registration failed.")
            .withError(e)
            .log()

        callback.onFailure(RewardsConnectRegistrationFailureException(e))
    }
}
