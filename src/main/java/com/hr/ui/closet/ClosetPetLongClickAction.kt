/*
 * Handles pet long presses by forwarding the item straight to the fragment's onPetItemLongClicked
 * handler.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryPetDisplayItem

class ClosetPetLongClickAction(private val fragment: ClosetFragment) :
    (AvatarInventoryPetDisplayItem) -> Unit {

    override fun invoke(item: AvatarInventoryPetDisplayItem) =
        fragment.onPetItemLongClicked(item)
}
