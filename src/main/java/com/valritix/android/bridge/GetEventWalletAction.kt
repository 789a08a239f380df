/*
 * Completes the single with the event wallet read from the bridge, or fails it when the native
 * call returns null.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.EventWalletModel

import io.reactivex.SingleEmitter

internal class GetEventWalletAction(
    private val bridge: EventBridge,
    private val emitter: SingleEmitter<EventWalletModel>
) : () -> Unit {

    override fun invoke() {
        val wallet = bridge.nativeGetEventWallet()
        if (wallet == null) {
            // tryOnError skips the error if the subscriber has already gone.
            emitter.tryOnError(RuntimeException("EventBridge controller is null"))
        } else {
            emitter.onSuccess(wallet)
        }
    }
}
