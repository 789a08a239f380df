/*
 * Adapts a plain Exception callback to the listener's onError by wrapping the exception in a
 * PlaytimeResponseError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class OpenInstalledErrorForwarder(private val listener: OpenInstalledListenerWrapper) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        listener.onError(PlaytimeResponseError(error))
    }
}
