/*
 * Forwards a clicked inventory item to the closet fragment; the index argument is not used.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryDisplayItem

internal class ClothingClickHandler(private val fragment: ClosetFragment):
    Function2<AvatarInventoryDisplayItem, Int, Unit> {
    override fun invoke(clothing: AvatarInventoryDisplayItem, index: Int) {
        fragment.onItemClicked(clothing)
    }
}
