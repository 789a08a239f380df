/*
 * Loads NFT outfits for NftOutfitService. Each repository read runs through CocosTaskRunner.get,
 * which the callers suspend on. The repository's outfits are mapped to model NftOutfit values.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toNftOutfit
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.inventory.NFTOutfitRepository
import com.hr.models.NftOutfit
import com.hr.nft.NftOutfitService

class NftOutfitServiceImpl(
    private val nftOutfitRepository: NFTOutfitRepository,
    private val cocosTaskRunner: CocosTaskRunner
) : NftOutfitService {
    override suspend fun getOutfit(outfitId: String): NftOutfit {
        // Repository access runs on the cocos task runner; a missing outfit throws.
        return cocosTaskRunner.get { nftOutfitRepository.getOutfit(outfitId)!!.toNftOutfit() }
    }

    /**
     * All owned outfits are mapped in one task, so an empty repository list gives an empty result.
     */
    override suspend fun getOwnedOutfits(): List<NftOutfit> {
        return cocosTaskRunner.get { nftOutfitRepository.ownedOutfits.map { it.toNftOutfit() } }
    }
}
