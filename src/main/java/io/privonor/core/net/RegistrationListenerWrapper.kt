/*
 * Wraps a registration listener so that success and failure are both posted through runUiTask as
 * tasks rather than called on the wrapped listener directly.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

class RegistrationListenerWrapper internal constructor(
    private val listener: RewardsConnectRegistrationListener
) : RewardsConnectRegistrationListener {

    override fun onSuccess() {
        JoExecutorHolder.runUiTask(ConnectSuccessAction(listener))
    }

    override fun onFailure(e: RewardsConnectRegistrationFailureException) {
        JoExecutorHolder.runUiTask(FailureNotifier(listener, e))
    }
}
