/*
 * Asks native code to apply a saved outfit over the current outfit and emits the resulting
 * clothing array. Both arrays are passed as given.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.ClothingModel
import io.reactivex.SingleEmitter

internal class LocalUserBridgeEquipSavedOutfitAction(
    private val emitter: SingleEmitter<Array<ClothingModel>>,
    private val bridge: LocalUserBridge,
    private val savedOutfit: Array<ClothingModel>,
    private val currentOutfit: Array<ClothingModel>
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(
            bridge.nativeEquipSavedOutfit(
                savedOutfit,
                currentOutfit
            )
        )
    }
}
