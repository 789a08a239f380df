/*
 * Starts a native room deletion when invoked; DeleteRoomCallback reports the outcome as a Boolean.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class DeleteRoomAction(
    private val bridge: RoomBridge,
    private val roomId: String,
    private val emitter: SingleEmitter<Boolean>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeDeleteRoom(roomId, DeleteRoomCallback(emitter))
    }
}
