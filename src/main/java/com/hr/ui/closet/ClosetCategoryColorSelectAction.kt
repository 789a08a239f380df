/*
 * Passes the stored category color index to the closet view model's selection handler.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

class ClosetCategoryColorSelectAction(private val index: Int) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.categoryColorSelected(index)
    }
}
