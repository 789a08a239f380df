/*
 * Callable that asks the native bridge to apply a palette index to one clothing group of an
 * outfit, and emits the outfit array that call returns.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.ClothingGroup
import io.reactivex.SingleEmitter

class SetActivePaletteAction(
    private val emitter: SingleEmitter<Array<ClothingModel>>,
    private val bridge: LocalUserBridge,
    private val activePalette: Int,
    private val onGroup: ClothingGroup,
    private val inOutfit: Array<ClothingModel>
) : () -> Unit {

    override fun invoke() {
        // The group is converted with toBridge before crossing into native code, and subscribers
        // receive the array the bridge returns, not inOutfit itself.
        emitter.onSuccess(
            bridge.nativeSetActivePalette(
                activePalette,
                onGroup.toBridge(),
                inOutfit
            )
        )
    }
}
