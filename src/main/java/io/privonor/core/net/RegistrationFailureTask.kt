/*
 * Reports a registration failure to the listener by wrapping the exception in a plain Exception
 * inside RewardsConnectRegistrationFailureException, which makes the original the cause's cause.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RegistrationFailureTask(
    private val listener: RewardsConnectRegistrationListener,
    private val exception: Exception
): () -> Unit {
    override fun invoke() {
        listener.onFailure(
            RewardsConnectRegistrationFailureException(
                Exception(exception)
                )
            )
    }

}
