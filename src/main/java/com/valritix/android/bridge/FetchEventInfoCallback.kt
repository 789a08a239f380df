/*
 * Decodes a socket reply into an event info model and delivers it to a Single, or errors the
 * Single with the failure message; FetchEventInfoEmitter supplies this callback with its request.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.event.model.EventInfoModel
import fbs.networking.socket.event.GetEventInfoResponse
import fbs.networking.socket.event.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchEventInfoCallback(
    private val emitter: SingleEmitter<EventInfoModel>,
    private val eventBridge: EventBridge
) : WebSocketCallback {
    override fun onSuccess(bytes: ByteArray) {
        // The bytes are read as a FlatBuffers ServerContent root, with its content union filled
        // into a GetEventInfoResponse; the cast fails if the content is another type.
        val resp =
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(bytes))
                .content(GetEventInfoResponse()) as GetEventInfoResponse
        emitter.onSuccess(eventBridge.modelMapper.mapEventInfo(resp.eventInfo()))
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
