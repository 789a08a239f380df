/*
 * Decodes a room-templates reply and emits every template, in reply order, mapped to a
 * RoomTemplateModel through the bridge. A failure becomes a RuntimeException on the Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.room.model.RoomTemplateModel
import fbs.networking.socket.room.iso.GetRoomTemplatesResponse
import fbs.networking.socket.room.iso.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchRoomTemplatesCallback constructor(private val emitter: SingleEmitter<List<RoomTemplateModel>>,
                                             private val bridge: RoomBridge) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response: GetRoomTemplatesResponse = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data)).content(GetRoomTemplatesResponse()) as GetRoomTemplatesResponse
        // The mapping walks indexes 0 until templatesLength, so an empty vector yields an empty
        // list. For example, length 3 maps templates(0), templates(1) and templates(2).
        emitter.onSuccess((0 until response.templatesLength()).map { bridge.modelMapper.mapRoomTemplate(response.templates(it)) })
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
