/*
 * Requests an energy refill for one collectible through the bridge and completes or fails the
 * Completable when the WebSocketCallback answers.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback

import io.reactivex.CompletableEmitter

internal class RefillEnergyAction(
    private val bridge: EventBridge,
    private val collectibleId: String,
    private val emitter: CompletableEmitter
) : () -> Unit {

    override fun invoke() {
        bridge.nativeRefillEnergy(collectibleId, object : WebSocketCallback{
            override fun onSuccess(data: ByteArray) {
                // The response bytes are ignored; only arrival of a success matters.
                emitter.onComplete()
            }

            override fun onFailure(message: String) {
                // The failure message is wrapped in a plain Throwable.
                emitter.tryOnError(Throwable(message))
            }
        })
    }
}
