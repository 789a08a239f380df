/*
 * Collects the view model's label flow and shows each emitted clothing's name through the
 * fragment.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal suspend fun CollectLabelDisplay(viewModel: ClosetViewModel, fragment: ClosetFragment) {
    viewModel.labelDisplayFlow.collect(ClothingNameCollector(fragment))
}
