/*
 * Requests a room profile from the native bridge when invoked, passing the bridge to the callback
 * so it can use the bridge's modelMapper.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.RoomProfileModel
import io.reactivex.SingleEmitter

internal class FetchRoomProfileAction(
    private val bridge: RoomBridge,
    private val roomId: String,
    private val emitter: SingleEmitter<RoomProfileModel>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFetchRoomProfile(roomId, FetchRoomProfileCallback(bridge, emitter))
    }
}
