/*
 * Holds a registration listener and the failure to report to it, so the failure can be delivered
 * later as a deferred action. Each call passes the same exception to the listener's onFailure.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class FailureNotifier(
    val listener: RewardsConnectRegistrationListener,
    val error: RewardsConnectRegistrationFailureException,
) : () -> Unit {
    override fun invoke() = listener.onFailure(error)
}
