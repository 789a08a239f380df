/*
 * Collects the view model's outfit-of-the-day info flow and shows each emitted value in the
 * fragment's info dialog.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal suspend fun CollectOutfitOfTheDayInfo(viewModel: ClosetViewModel, fragment: ClosetFragment) {
    viewModel.outfitOfTheDayInfoDisplayFlow.collect(OutfitOfTheDayInfoCollector(fragment))
}
