/*
 * Decodes a successful profile reply from its ServerContent envelope, maps the profile to a
 * RoomProfileModel through the bridge's modelMapper, and emits it on the Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.room.model.RoomProfileModel
import fbs.networking.socket.room.GetRoomProfileResponse
import fbs.networking.socket.room.iso.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchRoomProfileCallback constructor(
    private val bridge: RoomBridge,
    private val emitter: SingleEmitter<RoomProfileModel>
) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response: GetRoomProfileResponse =
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(data)).content(GetRoomProfileResponse()) as GetRoomProfileResponse
        emitter.onSuccess(bridge.modelMapper.mapRoomProfile(response.profile()))
    }

    override fun onFailure(message: String) {
        // The failure message is prefixed here, so the resulting error names the request that
        // failed.
        emitter.tryOnError(RuntimeException("Fetch room profile failed: $message"))
    }
}
