/*
 * Fetches the outfit for the stored metadata's token id from the bridge module's outfit service,
 * suspending until the service answers. A null result is passed on to the caller.
 */
package com.hr.ui.gameitem

import com.valritix.android.bridge.BridgeModule
import com.hr.models.NftOutfit
import com.hr.models.NftOutfitMetadata

class NftOutfitLoader(private val nftOutfitMetadata: NftOutfitMetadata) {
    suspend fun load(): NftOutfit? =
        BridgeModule.nftOutfitService().getOutfit(nftOutfitMetadata.tokenId)
}
