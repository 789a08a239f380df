/*
 * Fetches the colour strings available for a ClothingGroupType from DescriptorBridge.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.jmodel.closet.model.ClothingGroupType

import io.reactivex.Single
import javax.inject.Inject

class GetColorForClothingGroupUseCase @Inject constructor(
    private val descriptorBridge: DescriptorBridge
) {

    /**
     * Takes the bridge-side ClothingGroupType, so callers holding a ClothingGroup must convert it
     * first, as the combined use case does with toBridge.
     */
    fun execute(parameter: ClothingGroupType): Single<Array<String>> {
        return descriptorBridge.colorsForClothingGroupType(parameter)
    }
}
