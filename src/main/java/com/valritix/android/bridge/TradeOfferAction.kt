/*
 * Defers a trade offer to a partner as a no-argument function. When invoked, it passes the offered
 * items to the bridge's native call, with a TradeOfferCallback that completes the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.TradeModel
import io.reactivex.SingleEmitter

internal class TradeOfferAction(
    private val bridge: InboxBridge,
    private val partnerId: String,
    private val offer: Array<GameItemModel>,
    private val emitter: SingleEmitter<TradeModel>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeSetTradeOffer(
            partnerId,
            offer,
            TradeOfferCallback(bridge, emitter)
        )
    }
}
