/*
 * Supplies a scoped provider that builds the outfit view model from the descriptor and local-user
 * bridges.
 */
package com.hr.ui.nft

import com.valritix.android.bridge.BridgeModule
import com.hr.nft.NftOutfitViewModel
import life.shank.ScopedProvider0
import life.shank.scoped

object NftModule {

    val outfitViewModel: ScopedProvider0<NftOutfitViewModel> = scoped { ->
        NftOutfitViewModel(BridgeModule.descriptorBridge(), BridgeModule.localUserBridge())
    }
}
