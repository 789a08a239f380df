/*
 * Collects preview visibility changes and has the view model hide the avatar on true and show it
 * on false.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel
import com.hr.ui.preview.PreviewModule

internal suspend fun CollectPreviewVisibility(viewModel: ClosetViewModel) {
    PreviewModule.previewVisibilityChanges().collect(PreviewVisibilityCollector(viewModel))
}
