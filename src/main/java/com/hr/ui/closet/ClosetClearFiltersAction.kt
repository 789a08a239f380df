/*
 * Stateless action telling the closet view model that filters were cleared.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal object ClosetClearFiltersAction : (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.clearFiltersSelected()
    }
}
