/*
 * Pairs an NFT outfit with a user id for display.
 */
package com.hr.nft

import com.hr.models.NftOutfit

data class NftOutfitDisplayItem(
    val outfit: NftOutfit,
    val userId: String,
)
