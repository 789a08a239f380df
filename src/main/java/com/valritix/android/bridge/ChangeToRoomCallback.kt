/*
 * Adapts a WebSocket reply to a Completable. Success ignores the payload bytes and completes,
 * while failure wraps the message in a RuntimeException passed to tryOnError.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import io.reactivex.CompletableEmitter

class ChangeToRoomCallback constructor(private val emitter: CompletableEmitter) :
    WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        emitter.onComplete()
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
