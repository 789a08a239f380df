/*
 * Holds a pet display item and, when invoked, reports only its pet to the closet view model as
 * selected.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryPetDisplayItem
import com.hr.avatar.ClosetViewModel

class ClosetPetSelectAction(private val item: AvatarInventoryPetDisplayItem) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.petSelected(item.pet)
    }
}
