package com.valritix.android.usecase.avatar_inventory

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.mapper.toClothingGroup
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.usecase.clothing.GetEquippedClothingUseCase
import com.valritix.android.usecase.clothing.GetSkinColorsUseCase
import com.hr.models.inventory.ClothingGroup
import com.hr.models.inventory.InventoryFilter
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import javax.inject.Inject

/**
 * What the avatar inventory shows: the outfit being edited, the owned clothing by group under the
 * requested filter, and the skin colours.
 */
class GetAvatarInventoryDataUseCase @Inject constructor(
    private val getEquippedClothingUseCase: GetEquippedClothingUseCase,
    private val localUserBridge: LocalUserBridge,
    private val getSkinColorsUseCase: GetSkinColorsUseCase
) {
    enum class Mode { CLOSET, STYLE_EVENT }

    data class Request(val mode: Mode, val filter: InventoryFilter)

    class ClothingResponse(
        val equippedClothing: Array<ClothingModel>,
        val ownedClothing: Map<ClothingGroup, Array<ClothingModel>>,
        val skinColors: Array<String>
    )

    fun execute(request: Request): Single<ClothingResponse> {
        val clothingMode = when (request.mode) {
            Mode.STYLE_EVENT -> GetEquippedClothingUseCase.Mode.STYLE_EVENT
            Mode.CLOSET -> GetEquippedClothingUseCase.Mode.CLOSET
        }
        return Singles.zip(
            getEquippedClothingUseCase.execute(clothingMode),
            localUserBridge.getOwnedClothingItemsMap(false, request.filter),
            getSkinColorsUseCase.execute()
        ) { equipped, owned, skinColors ->
            ClothingResponse(equipped, owned.mapKeys { it.key.toClothingGroup() }, skinColors)
        }
    }
}
