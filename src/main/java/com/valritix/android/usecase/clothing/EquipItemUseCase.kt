/*
 * Equips or unequips one clothing item against the currently equipped set, delegating to
 * LocalUserBridge. It returns the resulting outfit as a Single.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.closet.model.ClothingModel

import io.reactivex.Single
import javax.inject.Inject

class EquipItemUseCase @Inject constructor(
    private val localUserBridge: LocalUserBridge
) {
    /**
     * Because currentEquipped is an array, the data class equals compares it by reference, not by
     * content.
     */
    data class EquipRequest(val equip: Boolean, val item: ClothingModel, val currentEquipped: Array<ClothingModel>)

    fun execute(parameter: EquipRequest): Single<Array<ClothingModel>> {
        /**
         * true calls equipItem and false calls unequipItem, and both receive the same item and
         * current outfit.
         */
        return if (parameter.equip) {
            localUserBridge.equipItem(parameter.item, parameter.currentEquipped)
        } else {
            localUserBridge.unequipItem(parameter.item, parameter.currentEquipped)
        }
    }

}
