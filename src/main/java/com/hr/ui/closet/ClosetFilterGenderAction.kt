/*
 * Holds one gender and passes it to the closet view model's gender filter when invoked.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel
import com.hr.models.Gender

internal class ClosetFilterGenderAction(private val safeGender: Gender) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.filterGenderSelected(safeGender)
    }
}
