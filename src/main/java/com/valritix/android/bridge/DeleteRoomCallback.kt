/*
 * Maps a delete reply to a Boolean, true on success and false on failure, so this callback never
 * errors the Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import io.reactivex.SingleEmitter

class DeleteRoomCallback constructor(private val emitter: SingleEmitter<Boolean>) :
    WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        emitter.onSuccess(true)
    }

    override fun onFailure(message: String) {
        emitter.onSuccess(false)
    }
}
