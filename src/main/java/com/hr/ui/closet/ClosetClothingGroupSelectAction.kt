/*
 * Holds one clothing group and reports it as selected when invoked with the closet view model.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel
import com.hr.models.inventory.ClothingGroup

class ClosetClothingGroupSelectAction(private val group: ClothingGroup) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.clothingGroupSelected(group)
    }
}
