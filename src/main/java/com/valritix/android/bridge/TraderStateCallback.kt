/*
 * Completes a trader-state Single from the native socket reply. The success bytes are read as a
 * FlatBuffers ServerContent whose content union holds a SetTraderStateResponse, and its trade is
 * mapped to a TradeModel.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.TradeModel
import fbs.networking.socket.inbox.ServerContent
import fbs.networking.socket.inbox.SetTraderStateResponse
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

internal class TraderStateCallback(
    private val bridge: InboxBridge,
    private val emitter: SingleEmitter<TradeModel>
) : WebSocketCallback {
    override fun onSuccess(bytes: ByteArray) {
        val content = ServerContent.getRootAsServerContent(ByteBuffer.wrap(bytes))
        val setTraderStateResponse = content.content(SetTraderStateResponse()) as SetTraderStateResponse
        val tradeModel = bridge.modelMapper.mapTrade(setTraderStateResponse.trade())
        emitter.onSuccess(tradeModel)
    }

    override fun onFailure(message: String) {
        // Failure text becomes a RuntimeException, and tryOnError drops it silently when the
        // subscriber is gone.
        emitter.tryOnError(RuntimeException(message))
    }
}
