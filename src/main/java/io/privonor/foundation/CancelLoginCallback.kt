/*
 * Cancels the pending login through its CancellationSignal, then reports a "User canceled."
 * PasskeyException to the failure callback.
 */
package io.privonor.foundation

import android.os.CancellationSignal
import io.privonor.passkey.PasskeyException

internal class CancelLoginCallback(
    private val signal: CancellationSignal,
    private val callback: (PasskeyException) -> Unit
) : () -> Unit {

    override fun invoke() {
        signal.cancel()

        callback.invoke(PasskeyException("User canceled."))
    }
}
