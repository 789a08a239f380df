/*
 * Shows a tapped NFT item's outfit in a dialog through the hosting activity's support fragment
 * manager; requireActivity throws if the fragment is detached.
 */
package com.hr.ui.closet

import com.hr.nft.NftOutfitDisplayItem
import com.hr.ui.nft.NftOutfitDialogFragment

internal class NftOutfitDialogHandler(private val fragment: ClosetFragment) :
    Function1<NftOutfitDisplayItem, Unit> {
    override fun invoke(it: NftOutfitDisplayItem) {
        NftOutfitDialogFragment.show(fragment.requireActivity().supportFragmentManager, it.outfit)
    }
}
