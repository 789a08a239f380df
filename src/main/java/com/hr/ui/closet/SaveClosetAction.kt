/*
 * A stateless action that calls save on the closet view model it receives.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal object SaveClosetAction : Function1<ClosetViewModel, Unit> {
    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.save()
    }
}
