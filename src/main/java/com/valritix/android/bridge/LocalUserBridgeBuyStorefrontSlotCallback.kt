/*
 * Turns the native reply to a slot purchase into an RxJava result. Success bytes are read as a
 * FlatBuffers message, and a failure message becomes an error.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import fbs.networking.socket.user.BuyStorefrontListingSlotResponse
import fbs.networking.socket.user.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class LocalUserBridgeBuyStorefrontSlotCallback(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<LocalUserBridge.BuyStorefrontSlotResult>
) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        // The bytes hold a ServerContent root, and its content union is read into a
        // BuyStorefrontListingSlotResponse table.
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
            .content(BuyStorefrontListingSlotResponse()) as BuyStorefrontListingSlotResponse

        emitter.onSuccess(
            LocalUserBridge.BuyStorefrontSlotResult(
                response.numUnlockedSlots(),
                bridge.modelMapper.mapCurrencyModel(response.nextSlotPrice()) ?: CurrencyModel.EMPTY
            )
        )
    }

    override fun onFailure(message: String) {
        // tryOnError does not send the error to the global RxJava handler when the Single is
        // already disposed.
        emitter.tryOnError(RuntimeException(message))
    }
}
