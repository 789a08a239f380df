/*
 * Defers a start-trade request as a no-argument function; invoking it sends the partner id to the
 * bridge with a callback that completes the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.TradeModel
import io.reactivex.SingleEmitter

internal class StartTradeRequest(
    private val bridge: InboxBridge,
    private val partnerId: String,
    private val emitter: SingleEmitter<TradeModel>
) : () -> Unit {

    override fun invoke() {
        sendRequest()
    }

    fun sendRequest() {
        bridge.nativeStartTrade(partnerId, StartTradeCallback(emitter, bridge))
    }

}
