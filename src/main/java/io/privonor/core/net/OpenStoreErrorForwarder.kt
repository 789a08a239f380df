/*
 * Casts the received value to Exception and reports it to the store-open callback as a
 * PlaytimeResponseError. Any other value, null included, makes the cast throw.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class OpenStoreErrorForwarder(val callback: OpenStoreListenerWrapper) : (Any?) -> Unit {
    override fun invoke(exception: Any?) {

        val error = exception as Exception

        callback.onError(
            PlaytimeResponseError(error)
        )

    }

}
