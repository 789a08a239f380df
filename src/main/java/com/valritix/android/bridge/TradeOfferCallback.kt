/*
 * Completes a trade-offer Single from the native socket reply. A success payload is parsed as a
 * FlatBuffers ServerContent whose content union holds a SetTradeOfferResponse, and its trade is
 * mapped to a TradeModel through the bridge's mapper.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.TradeModel
import fbs.networking.socket.inbox.ServerContent
import fbs.networking.socket.inbox.SetTradeOfferResponse
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

internal class TradeOfferCallback(
    private val bridge: InboxBridge,
    private val emitter: SingleEmitter<TradeModel>
) : WebSocketCallback {
    override fun onSuccess(bytes: ByteArray) {
        val content = ServerContent.getRootAsServerContent(ByteBuffer.wrap(bytes))
        // The union accessor fills the freshly created response object passed to it.
        val setTradeOfferResponse = content.content(SetTradeOfferResponse()) as SetTradeOfferResponse
        val tradeModel = bridge.modelMapper.mapTrade(setTradeOfferResponse.trade())
        emitter.onSuccess(tradeModel)
    }

    override fun onFailure(message: String) {
        // tryOnError skips RxJava's global error handler if the subscriber has already disposed.
        emitter.tryOnError(RuntimeException(message))
    }
}
