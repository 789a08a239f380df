/*
 * Handles pet taps by wrapping the tapped item in a ClosetPetSelectAction and handing it to the
 * fragment's viewModel function.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryPetDisplayItem

class ClosetPetClickAction(private val fragment: ClosetFragment) :
    (AvatarInventoryPetDisplayItem) -> Unit {

    override fun invoke(item: AvatarInventoryPetDisplayItem) =
        fragment.viewModel(ClosetPetSelectAction(item))
}
