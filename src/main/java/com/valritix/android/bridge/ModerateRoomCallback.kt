/*
 * Maps the socket reply to a Boolean. A failure emits false as an ordinary value, so this callback
 * never signals an error on the Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import io.reactivex.SingleEmitter

class ModerateRoomCallback internal constructor(
    private val emitter: SingleEmitter<Boolean>
) : WebSocketCallback {
    override fun onSuccess(bytes: ByteArray) = emitter.onSuccess(true)
    override fun onFailure(message: String) = emitter.onSuccess(false)
}
