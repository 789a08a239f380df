package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.toBridge

/**
 * The cast fails if outfitService() returns anything other than OutfitServiceImpl.
 */
internal suspend fun getEquippedClothing(): Array<ClothingModel> {
    return (BridgeModule.outfitService() as OutfitServiceImpl).getOutfit().map {
        it.toBridge()
    }.toTypedArray()
}
