/*
 * Forwards a long-pressed inventory item to the closet fragment's long-click handling as a
 * one-argument callback.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryDisplayItem

internal class ClothingLongClickHandler(private val fragment: ClosetFragment):
    Function1<AvatarInventoryDisplayItem, Unit> {
    override fun invoke(it: AvatarInventoryDisplayItem) {
        fragment.onItemLongClicked(it)
    }
}
