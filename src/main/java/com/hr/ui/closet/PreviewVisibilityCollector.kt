package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handle preview visibility change.
 *
 * @param viewModel ClosetViewModel - Instance of ClosetViewModel.
 */
internal class PreviewVisibilityCollector(val viewModel: ClosetViewModel) :
    FlowCollector<Boolean> {
    /**
     * Executed when collected value emitted.
     *
     * @param value Boolean - Emitted value. If value is true hideAvatar() is executed, otherwise showAvatar() is executed.
     */
    override suspend fun emit(value: Boolean) {
        // True means the preview is visible, so the avatar is hidden.
        if (value) {
            viewModel.hideAvatar()
        } else {
            // False restores the avatar once the preview is gone.
            viewModel.showAvatar()
        }
    }
}
