package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class OpenStoreErrorForwarder(val callback: OpenStoreListenerWrapper) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        // The argument must be an Exception; anything else throws ClassCastException.
        val error = p1 as Exception

        callback.onError(
            PlaytimeResponseError(error)
        )

    }

}
