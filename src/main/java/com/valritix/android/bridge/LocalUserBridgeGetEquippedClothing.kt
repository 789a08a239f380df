package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.toBridge

/**
 * Reads the outfit through outfitService(), which is an OutfitServiceImpl.
 */
internal suspend fun getEquippedClothing(): Array<ClothingModel> {
    return BridgeModule.outfitService().getOutfit().map {
        it.toBridge()
    }.toTypedArray()
}
