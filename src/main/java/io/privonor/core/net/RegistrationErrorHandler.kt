/*
 * Hands each registration failure to the executor scope's ui method as a RegistrationFailureTask
 * instead of calling the listener directly.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RegistrationErrorHandler(
    private val listener: RewardsConnectRegistrationListener
): (Exception) -> Unit {
    override fun invoke(error: Exception) {
        JoExecutorHolder.executorScope().ui(
            RegistrationFailureTask(listener, error)
        )
    }
}
