package com.hr.ui.closet

import com.hr.models.quest.OutfitOfTheDay

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect outfit of the day from view model and show it in dialog.
 *
 * @param fragment ClosetFragment - Instance of ClosetFragment. It is used for calling showOutfitOfTheDayInfoDialog(OutfitOfTheDay outfitOfTheDay) in ClosetFragment.
 */
internal class OutfitOfTheDayInfoCollector(private val fragment: ClosetFragment) :
    FlowCollector<OutfitOfTheDay> {
    /**
     * Executed when collected value emitted.
     * The emitted outfit of the day is passed to showOutfitOfTheDayInfoDialog(OutfitOfTheDay outfitOfTheDay) in ClosetFragment.
     *
     * @param value OutfitOfTheDay - Emitted outfit of the day.
     */
    override suspend fun emit(value: OutfitOfTheDay) {
        // Every emission opens a dialog, so duplicate values show it again.
        fragment.showOutfitOfTheDayInfoDialog(value)
    }
}
