/*
 * Wraps a clicked NFT outfit item in a selection action and passes that action to the fragment's
 * viewModel function.
 */
package com.hr.ui.closet

import com.hr.nft.NftOutfitDisplayItem

internal class NftOutfitClickHandler(private val fragment: ClosetFragment) :
    Function1<NftOutfitDisplayItem, Unit> {
    override fun invoke(it: NftOutfitDisplayItem) {
        fragment.viewModel(NftOutfitSelectedAction(it))
    }
}
