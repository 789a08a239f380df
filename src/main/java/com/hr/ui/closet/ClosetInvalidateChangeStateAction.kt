/*
 * Stateless action that asks the closet view model to invalidate its change state.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal object ClosetInvalidateChangeStateAction : (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.invalidateChangeState()
    }
}
