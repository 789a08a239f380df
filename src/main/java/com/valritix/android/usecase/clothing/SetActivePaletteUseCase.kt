/*
 * Applies a palette number to one clothing group of the current outfit through LocalUserBridge and
 * returns the updated outfit.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.ClothingGroup

import io.reactivex.Single
import javax.inject.Inject

class SetActivePaletteUseCase @Inject constructor(
    private val localUserBridge: LocalUserBridge
) {
    /**
     * Bundles the palette number, target group and current outfit. The array field makes equals
     * compare by reference.
     */
    data class ActivePaletteRequest(
        val activePalette: Int,
        val onGroup: ClothingGroup,
        val currentEquipped: Array<ClothingModel>
    )

    fun execute(parameter: ActivePaletteRequest): Single<Array<ClothingModel>> {
        /**
         * Passes the arguments to the bridge in the request's field order.
         */
        return localUserBridge.setActivePalette(
            parameter.activePalette,
            parameter.onGroup,
            parameter.currentEquipped
        )
    }

}
