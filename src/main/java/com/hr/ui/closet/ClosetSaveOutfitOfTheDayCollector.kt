package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

// The shared flow never completes, so this suspends until the calling scope is cancelled.
suspend fun ClosetViewModel.collectSaveOutfitOfTheDay() {
    // Each saved outfit of the day opens its camera screen.
    saveOutfitOfTheDayFlow.collect(OutfitOfTheDayCameraCollector)
}
