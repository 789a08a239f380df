/*
 * Wraps any block and runs it unchanged on the given closet view model.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal class ClosetViewModelAction(private val block: (ClosetViewModel) -> Unit) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) = block(viewModel)
}
