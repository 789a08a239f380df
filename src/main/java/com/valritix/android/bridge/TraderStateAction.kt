/*
 * Defers a trader-state change for one trade partner as a no-argument function. When invoked, it
 * passes the state value to the bridge's native call, with a TraderStateCallback that completes
 * the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.TradeModel
import com.valritix.android.jmodel.inbox.model.TraderState
import io.reactivex.SingleEmitter

internal class TraderStateAction(
    private val bridge: InboxBridge,
    private val partnerId: String,
    private val traderState: TraderState,
    private val emitter: SingleEmitter<TradeModel>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeSetTraderState(
            partnerId,
            traderState.state,
            TraderStateCallback(bridge, emitter)
        )
    }
}
