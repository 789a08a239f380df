package com.hr.ui.closet

import com.hr.models.Outfit
import com.hr.models.OutfitOfTheDayCameraRoute
import com.hr.models.quest.OutfitOfTheDay
import com.hr.navigation.NavigationModule

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

/** Opens the outfit of the day camera for the emitted quest and outfit. */
internal object OutfitOfTheDayCameraCollector : FlowCollector<Pair<OutfitOfTheDay, Outfit>> {
    /**
     * Executed when collected value emitted.
     * Pushes the outfit of the day camera route to the router.
     *
     * @param value Pair<OutfitOfTheDay, Outfit> - Quest and outfit to show in the camera.
     */
    override suspend fun emit(value: Pair<OutfitOfTheDay, Outfit>) {
        // Stateless, so navigation goes through the global router rather than a fragment.
        NavigationModule.router()
            .push(OutfitOfTheDayCameraRoute(value.first, value.second))
    }
}
