/*
 * Turns the native cancel-trade reply into a Boolean for the waiting single, reporting failure as
 * false rather than as an error.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import io.reactivex.SingleEmitter

class CancelTradeCallback(
    private val emitter: SingleEmitter<Boolean>
) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        emitter.onSuccess(true)
    }

    override fun onFailure(message: String) {
        emitter.onSuccess(false)
    }
}
