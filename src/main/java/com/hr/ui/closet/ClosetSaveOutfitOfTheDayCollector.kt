package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

// The shared flow never completes, so this suspends until the calling scope is cancelled.
suspend fun ClosetViewModel.collectSaveOutfitOfTheDay() {
    // Collecting with an empty body only keeps the flow's upstream work running; emitted values
    // are dropped.
    saveOutfitOfTheDayFlow.collect { }
}
