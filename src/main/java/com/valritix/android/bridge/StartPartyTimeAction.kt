/*
 * Starts party time for one collectible through the bridge and resolves the single once the
 * WebSocketCallback reports success or failure.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback

import io.reactivex.SingleEmitter

internal class StartPartyTimeAction(
    private val bridge: EventBridge,
    private val collectibleId: String,
    private val emitter: SingleEmitter<Any>
) : () -> Unit {

    override fun invoke() {
        bridge.nativeStartPartyTime(collectibleId, object : WebSocketCallback{
            override fun onSuccess(data: ByteArray) {
                // The response bytes are dropped; a fresh Any() is emitted because a Single needs
                // a non-null value.
                emitter.onSuccess(Any())
            }

            override fun onFailure(message: String) {
                emitter.tryOnError(RuntimeException(message))
            }
        })
    }
}
