/*
 * Holds one clothing filter type and hands it to the closet view model's type filter when invoked.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel
import com.hr.models.ClothingFilterType

internal class ClosetClothingTypeFilterAction(private val type: ClothingFilterType) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.clothingTypeFilterSelected(type)
    }
}
