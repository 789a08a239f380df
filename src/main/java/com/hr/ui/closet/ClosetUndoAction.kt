/*
 * Stateless action that calls the closet view model's undo.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

object ClosetUndoAction : (ClosetViewModel) -> Unit {
    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.undo()
    }
}
