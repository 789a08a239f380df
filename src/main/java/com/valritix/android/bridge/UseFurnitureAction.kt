/*
 * Sends one furniture use request to the native bridge. It completes the emitter right away
 * without waiting for any native result.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.VWActionType
import io.reactivex.CompletableEmitter

internal class UseFurnitureAction(
    private val bridge: RoomBridge,
    private val furnitureModel: FurnitureModel,
    private val action: VWActionType,
    private val emitter: CompletableEmitter
) : () -> Unit {

    override fun invoke() {
        // A null entity id is sent as an empty string.
        bridge.nativeUseFurniture(furnitureModel.entityId ?: "", action.type)
        emitter.onComplete()
    }
}
