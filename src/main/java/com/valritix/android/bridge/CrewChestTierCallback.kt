/*
 * Adapts a socket callback to a Boolean Single: success completes it with true and ignores the
 * payload bytes, while failure errors it with the message.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import io.reactivex.SingleEmitter

class CrewChestTierCallback(
    private val emitter: SingleEmitter<Boolean>
) : WebSocketCallback {
    override fun onSuccess(bytes: ByteArray) {
        emitter.onSuccess(true)
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
