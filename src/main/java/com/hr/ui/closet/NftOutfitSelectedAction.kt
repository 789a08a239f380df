/*
 * An action applied to a closet view model that selects the outfit held by the captured NFT
 * display item.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel
import com.hr.nft.NftOutfitDisplayItem

internal class NftOutfitSelectedAction(private val item: NftOutfitDisplayItem) :
    Function1<ClosetViewModel, Unit> {
    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.nftOutfitSelected(item.outfit)
    }
}
