/*
 * Decodes a teleporters reply from its ServerContent envelope and emits the entries converted to
 * FurnitureModel by toFurniture. Failures become a RuntimeException on the Single.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toFurniture
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.FurnitureModel
import fbs.networking.socket.room.iso.GetRoomTeleportsResponse
import fbs.networking.socket.room.iso.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchTeleportersCallback constructor(private val emitter: SingleEmitter<List<FurnitureModel>>) :
    WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response: GetRoomTeleportsResponse =
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(data)).content(GetRoomTeleportsResponse()) as GetRoomTeleportsResponse
        // mapNotNull skips entries for which toFurniture returns null, so the list can be shorter
        // than teleportsLength. For example, 4 teleports with one unconvertible entry give 3
        // models.
        emitter.onSuccess((0 until response.teleportsLength()).mapNotNull { response.teleports(it).toFurniture() })
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
