package com.hr.inventory

import com.hr.models.Clothing
import com.hr.models.PetEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Service to store the user's current outfit.
 */
class CurrentOutfitRepository {

    /**
     * Starts with an empty outfit and no pet, so readers always get a value before anything is
     * saved.
     */
    private val currentOutfitState = MutableStateFlow(CurrentOutfit())

    /**
     * Retrieve the value for the user's current outfit.
     */
    val currentOutfit: CurrentOutfit
        get() = currentOutfitState.value

    /**
     * Observe the value for the user's current outfit, to be received asynchronously.
     */
    fun observeCurrentOutfit(): Flow<CurrentOutfit> {
        // Returned as a read-only Flow so observers cannot emit; a StateFlow replays the latest
        // outfit to each new collector.
        return currentOutfitState
    }

    /**
     * Save the user's current outfit.
     * @param outfit - The clothes in the user's current outfit.
     * @param petEntity - The pet in the user's current outfit.
     */
    fun setCurrentOutfit(outfit: List<Clothing>, petEntity: PetEntity?) {
        // tryEmit on a MutableStateFlow never suspends or fails; an outfit equal to the current
        // one is conflated and not re-emitted.
        currentOutfitState.tryEmit(CurrentOutfit(outfit, petEntity))
    }
}
