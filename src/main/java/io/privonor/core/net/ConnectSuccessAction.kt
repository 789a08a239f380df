/*
 * Task that, when run, reports a successful rewards connect registration to the wrapped listener.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationListener

class ConnectSuccessAction(val listener: RewardsConnectRegistrationListener) : () -> Unit {
    override fun invoke() {
        listener.onSuccess()
    }
}
