package com.hr.avatar

import com.hr.inventory.CurrentOutfitRepository
import com.hr.models.closet.QueryFilter
import com.hr.models.closet.StarredFilter
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Inputs are reduced against the current state; each handler returns without emitting unless that
 * state is Loaded.
 */
class ClosetViewModel(
    private val avatarEditorService: AvatarEditorService,
    internal val currentOutfitRepository: CurrentOutfitRepository,
    private val closetService: ClosetService
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>(Initial) {

    private fun doUndo(): Flow<State> = flow {
        val loaded = state as? State.Loaded ?: return@flow
        if (!loaded.isUndoAvailable) return@flow

        // The head of the deque is the outfit now worn; drop it and restore the one before it.
        loaded.undoActions.pollFirst()

        // After dropping the head, the new head is the outfit to restore; if the deque held only
        // one entry, nothing is restored or emitted.
        loaded.undoActions.peekFirst()?.let {
            val (undoOutfit, undoPet) = it

            avatarEditorService.updateUserAvatar(
                loaded.localUserId,
                undoOutfit
            )
            // The repository gets the same outfit as the avatar service so both stay in step with
            // the restored look.
            currentOutfitRepository.setCurrentOutfit(undoOutfit, undoPet?.toPetEntity())

            emit(loaded.copy(
                currentlyEquippedClothing = undoOutfit,
                clothingDisplayItems = generateClothingDisplayItems(
                    undoOutfit,
                    loaded.currentCategoryCachedClothing
                ),
                petDisplayItems = loaded.petDisplayItems.withEquippedPet(undoPet),
                starredFilterChanged = false
            ))
        }
    }

    private fun doToggleStarredFilter(): Flow<State> = flow {
        val loaded = state as? State.Loaded ?: return@flow

        // The starred filter is a toggle between StarredFilter(true) and null; a
        // StarredFilter(false) is never produced here.
        val newStarredFilter =
            if (loaded.currentClothingFilter.starredFilter == null) {
                StarredFilter(true)
            } else {
                null
            }

        val newClothingFilter = loaded.currentClothingFilter.copy(starredFilter = newStarredFilter)
        val newOwnedClothing =
            closetService.fetchOwnedClothing(
                newClothingFilter,
                loaded.sortOrder
            )

        // Pets share the clothing's starred filter value, so both lists switch together.
        val newPetFilter = loaded.currentPetFilter.copy(starredFilter = newStarredFilter)
        val sharedPets = closetService.fetchOwnedPets(newPetFilter)
        val newOwnedPets = sharedPets.map {
            AvatarInventoryPetDisplayItem(it)
        }

        emit(loaded.copy(
            ownedClothing = newOwnedClothing,
            currentClothingFilter = newClothingFilter,
            currentPetFilter = newPetFilter,
            clothingDisplayItems = generateClothingDisplayItems(
                loaded.currentlyEquippedClothing,
                newOwnedClothing
            ),
            petDisplayItems = newOwnedPets,
            starredFilterChanged = true
        ))
    }

    private fun doSearch(query: String?): Flow<State> = flow {
        val loaded = state as? State.Loaded ?: return@flow

        // A query counts only at 3 or more characters; "ab" (length 2) never triggers a fetch, so
        // one- and two-letter typing stays local.
        val oldQueryLongEnough = (loaded.currentClothingFilter.queryFilter?.query?.length ?: 0) >= 3
        val newQueryLongEnough = query != null && query.length >= 3
        val newQueryFilter = QueryFilter(query ?: "")

        when {
            newQueryLongEnough -> {
                val newClothingFilter = loaded.currentClothingFilter.copy(queryFilter = newQueryFilter)
                val newOwnedClothing =
                    closetService.fetchOwnedClothing(newClothingFilter, loaded.sortOrder)

                val newPetFilter = loaded.currentPetFilter.copy(queryFilter = newQueryFilter)
                val sharedPets = closetService.fetchOwnedPets(newPetFilter)
                val newOwnedPets = sharedPets.map(::AvatarInventoryPetDisplayItem)

                emit(loaded.copy(
                    ownedClothing = newOwnedClothing,
                    currentClothingFilter = newClothingFilter,
                    currentPetFilter = newPetFilter,
                    clothingDisplayItems = generateClothingDisplayItems(
                        loaded.currentlyEquippedClothing,
                        newOwnedClothing
                    ),
                    petDisplayItems = newOwnedPets,
                    starredFilterChanged = false
                ))
            }
            // Reached when the new query is short or null but the previous one had filtered
            // results: the query filter is dropped entirely so the full owned lists come back.
            oldQueryLongEnough -> {
                val newClothingFilter = loaded.currentClothingFilter.copy(queryFilter = null)
                val newOwnedClothing =
                    closetService.fetchOwnedClothing(newClothingFilter, loaded.sortOrder)

                val newPetFilter = loaded.currentPetFilter.copy(queryFilter = null)
                val sharedPets = closetService.fetchOwnedPets(newPetFilter)
                val newOwnedPets = sharedPets.map(::AvatarInventoryPetDisplayItem)

                emit(loaded.copy(
                    ownedClothing = newOwnedClothing,
                    currentClothingFilter = newClothingFilter,
                    currentPetFilter = newPetFilter,
                    clothingDisplayItems = generateClothingDisplayItems(
                        loaded.currentlyEquippedClothing,
                        newOwnedClothing
                    ),
                    petDisplayItems = newOwnedPets,
                    starredFilterChanged = false
                ))
            }
            else -> {
                // Short query with no prior active search: only the text is recorded, owned lists
                // and display items are left as they were, and no service call is made.
                emit(loaded.copy(
                    currentClothingFilter = loaded.currentClothingFilter.copy(queryFilter = newQueryFilter),
                    starredFilterChanged = false
                ))
            }
        }
    }

}
