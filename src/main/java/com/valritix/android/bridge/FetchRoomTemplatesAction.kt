/*
 * Starts a native fetch of room templates when invoked, handing the bridge to the callback for
 * mapping the reply.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.RoomTemplateModel
import io.reactivex.SingleEmitter

internal class FetchRoomTemplatesAction(
    private val bridge: RoomBridge,
    private val emitter: SingleEmitter<List<RoomTemplateModel>>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFetchRoomTemplates(FetchRoomTemplatesCallback(emitter, bridge))
    }
}
