/*
 * Loads a clothing group's types and its colours together and pairs them into one response.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.jmodel.closet.model.ClothingType
import com.hr.models.inventory.ClothingGroup

import io.reactivex.Single
import javax.inject.Inject

class GetColorsAndClothingTypesForGroupUseCase @Inject constructor(
    private val getClothingTypesForGroupUseCase: GetClothingTypesForGroupUseCase,
    private val getColorForClothingGroupUseCase: GetColorForClothingGroupUseCase
) {

    fun execute(parameter: ClothingGroup): Single<ClothingColorResponse> {
        // Single.zip emits only after both sources succeed. If either fails, the result fails and
        // no response is built.
        return Single.zip(
            getClothingTypesForGroupUseCase.execute(parameter),
            getColorForClothingGroupUseCase.execute(parameter.toBridge()),
            { types, colors -> ClothingColorResponse(types, colors) }
        )
    }

    /**
     * Both fields are arrays, so equals compares them by reference.
     */
    data class ClothingColorResponse(
        val clothingTypes: Array<ClothingType>,
        val colorStrings: Array<String>
    )
}
