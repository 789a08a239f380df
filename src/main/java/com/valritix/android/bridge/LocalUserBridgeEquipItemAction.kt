/*
 * Asks native code to equip one clothing item against the current outfit, which may be null, and
 * emits the returned array on the Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.ClothingModel
import io.reactivex.SingleEmitter

internal class LocalUserBridgeEquipItemAction(
    private val emitter: SingleEmitter<Array<ClothingModel>>,
    private val bridge: LocalUserBridge,
    private val itemToEquip: ClothingModel,
    private val currentEquipped: Array<ClothingModel>?
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(bridge.nativeEquipItem(itemToEquip, currentEquipped))
    }
}
