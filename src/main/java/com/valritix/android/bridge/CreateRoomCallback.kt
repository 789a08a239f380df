/*
 * Turns a successful WebSocket reply into the created room's id for a Single, and turns a failure
 * message into a RuntimeException.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import fbs.networking.socket.room.CreateRoomResponse
import fbs.networking.socket.room.iso.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class CreateRoomCallback constructor(private val emitter: SingleEmitter<String>) :
    WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        // The bytes are wrapped without copying and read as a ServerContent root, whose content is
        // decoded into a fresh CreateRoomResponse.
        val response: CreateRoomResponse =
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(data)).content(CreateRoomResponse()) as CreateRoomResponse
        emitter.onSuccess(response.roomId())
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
