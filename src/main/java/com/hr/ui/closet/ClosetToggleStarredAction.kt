/*
 * Stateless action asking the closet view model to toggle its starred filter.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal object ClosetToggleStarredAction : (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.toggleStarredFilter()
    }
}
