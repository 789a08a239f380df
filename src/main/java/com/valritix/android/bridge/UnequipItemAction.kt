/*
 * Callable that asks the native bridge to take one item off the currently equipped array and emits
 * the array the bridge returns.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.ClothingModel
import io.reactivex.SingleEmitter

class UnequipItemAction(
    private val emitter: SingleEmitter<Array<ClothingModel>>,
    private val bridge: LocalUserBridge,
    private val itemToUnequip: ClothingModel,
    private val currentEquipped: Array<ClothingModel>
) : () -> Unit {

    override fun invoke() {
        // The emitted result is the bridge's return value; currentEquipped is only passed in as
        // the native call's input.
        emitter.onSuccess(
            bridge.nativeUnequipItem(
                itemToUnequip,
                currentEquipped
            )
        )
    }
}
