/*
 * Holds one clothing sort order and passes it to the closet view model when invoked.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel
import com.hr.models.closet.ClothingSortOrder

class ClosetSortOrderAction(private val order: ClothingSortOrder) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.sortOrderSelected(order)
    }
}
