/*
 * Fetches the clothing types that belong to a ClothingGroup from DescriptorBridge.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.jmodel.closet.model.ClothingType
import com.hr.models.inventory.ClothingGroup

import io.reactivex.Single
import javax.inject.Inject

class GetClothingTypesForGroupUseCase @Inject constructor(
    private val descriptorBridge: DescriptorBridge
) {

    fun execute(parameter: ClothingGroup): Single<Array<ClothingType>> {
        // Passes the group straight through and returns the bridge's Single unchanged, so its
        // errors and scheduling are the bridge's.
        return descriptorBridge.clothingTypesForClothingGroup(parameter)
    }
}
