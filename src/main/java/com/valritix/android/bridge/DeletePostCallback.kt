/*
 * Maps a delete-post reply to a Boolean: success emits true and failure emits false, so the Single
 * never errors and the message is discarded.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import io.reactivex.SingleEmitter

class DeletePostCallback(private val emitter: SingleEmitter<Boolean>) : WebSocketCallback {

    override fun onSuccess(bytes: ByteArray) {
        emitter.onSuccess(true)
    }

    override fun onFailure(message: String) {
        emitter.onSuccess(false)
    }
}
