/*
 * A callback that hands a selected color item to the closet fragment's color selection handling.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryColorDisplayItem

internal class ColorSelectedHandler(private val fragment: ClosetFragment) :
    Function1<AvatarInventoryColorDisplayItem, Unit> {
    override fun invoke(item: AvatarInventoryColorDisplayItem) {
        fragment.onColorSelected(item)
    }
}
