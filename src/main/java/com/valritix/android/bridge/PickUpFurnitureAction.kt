/*
 * Runs the native furniture pick-up for a room, forwarding a userId that may be null and a
 * PickUpFurnitureCallback that completes the emitter.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class PickUpFurnitureAction(
    private val bridge: RoomBridge,
    private val roomId: String,
    private val userId: String?,
    private val emitter: SingleEmitter<Boolean>
) : () -> Unit {
    override fun invoke() = bridge.nativePickUpFurniture(roomId, userId, PickUpFurnitureCallback(emitter))
}
