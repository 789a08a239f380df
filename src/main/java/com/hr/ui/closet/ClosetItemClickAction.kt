/*
 * Reports a tapped inventory item to the view model with its clothing and whether it is currently
 * equipped.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryDisplayItem
import com.hr.avatar.ClosetViewModel

class ClosetItemClickAction(private val item: AvatarInventoryDisplayItem) : (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.clothingSelected(item.clothing, item.isEquipped)
    }
}
