/*
 * Turns the server's reply to a start-trade request into a TradeModel through the bridge's model
 * mapper and delivers it to an Rx Single. A failure becomes a RuntimeException carrying the server
 * message.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.TradeModel
import fbs.networking.socket.inbox.ServerContent
import fbs.networking.socket.inbox.StartTradeResponse
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

 class StartTradeCallback(
    private val emitter: SingleEmitter<TradeModel>,
    private val bridge: InboxBridge
) : WebSocketCallback {

    override fun onSuccess(payload: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(payload))
            .content(StartTradeResponse()) as StartTradeResponse
        emitter.onSuccess(bridge.modelMapper.mapTrade(response.trade()))
    }

    override fun onFailure(message: String) {
        // tryOnError does nothing when the emitter is already disposed.
        emitter.tryOnError(RuntimeException(message))
    }

}
