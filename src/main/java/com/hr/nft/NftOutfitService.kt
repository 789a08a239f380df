/*
 * Suspending lookups of owned NFT outfits and of one outfit by id.
 */
package com.hr.nft

import com.hr.models.NftOutfit

interface NftOutfitService {
    suspend fun getOwnedOutfits(): List<NftOutfit>
    suspend fun getOutfit(id: String): NftOutfit
}
