/*
 * Wraps a cancel-trade request for one partner as a runnable action whose result reaches the given
 * single emitter.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class CancelTradeAction(
    private val bridge: InboxBridge,
    private val partnerId: String,
    private val emitter: SingleEmitter<Boolean>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeCancelTrade(partnerId, CancelTradeCallback(emitter))
    }
}
