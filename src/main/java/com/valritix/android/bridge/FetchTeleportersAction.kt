package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.FurnitureModel
import io.reactivex.SingleEmitter

/**
 * Runs the native teleporter fetch for one room; the emitter is completed only by
 * FetchTeleportersCallback.
 */
internal class FetchTeleportersAction(
    private val bridge: RoomBridge,
    private val roomId: String,
    private val emitter: SingleEmitter<List<FurnitureModel>>
) : () -> Unit {
    override fun invoke() =
        bridge.nativeFetchTeleporters(roomId, FetchTeleportersCallback(emitter))
}
