package com.hr.avatar

import com.hr.models.ClothingFilterType
import com.hr.models.ColorTag
import com.hr.models.Gender
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.closet.ColorFilter
import com.hr.models.closet.GenderFilter
import com.hr.models.closet.TypeFilter
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ClosetViewModel(
    private val closetService: ClosetService,
    private val config: ClosetConfig,
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>() {

    private fun doClearFilters(): Flow<State> = flow {
        // Every handler is a no-op unless the state is Loaded; a filter or sort chosen before
        // loading finishes is dropped and emits nothing.
        val loadedState = state as? State.Loaded ?: return@flow

        val newFilter = loadedState.currentClothingFilter.cleared()
        val newPetFilter = loadedState.currentPetFilter.cleared()
        // Clearing resets the sort as well as both filters, so the refetch below must use the
        // default order rather than the current one.
        val newSortOrder = getDefaultSortOrder(config)
        // Only the clothing filter drives this fetch; the pet filter is cleared in state but never
        // sent to the service here.
        val newOwnedClothing = closetService.fetchOwnedClothing(newFilter, newSortOrder)

        val newState = loadedState.copy(
            ownedClothing = newOwnedClothing,
            currentClothingFilter = newFilter,
            currentPetFilter = newPetFilter,
            sortOrder = newSortOrder,
            displayItems = generateClothingDisplayItems(
                loadedState.currentlyEquippedClothing,
                newOwnedClothing
            ),
            scrollToTop = true
        )

        emit(newState)
    }

    private fun doSelectFilterClothingType(type: ClothingFilterType): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        val newFilter = loadedState.currentClothingFilter.copy(
            typeFilter = type.filterType?.let { TypeFilter(it) }
        )

        val newOwnedClothes = closetService.fetchOwnedClothing(
            filter = newFilter,
            sort = loadedState.sortOrder,
        )

        val newState = loadedState.copy(
            ownedClothing = newOwnedClothes,
            currentClothingFilter = newFilter,
            displayItems = generateClothingDisplayItems(
                loadedState.currentlyEquippedClothing,
                newOwnedClothes
            ),
            scrollToTop = true
        )

        emit(newState)
    }

    private fun doSelectSortOrder(order: ClothingSortOrder): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        // The current filter is kept and only the order changes, so sorting never widens or
        // narrows the results.
        val newOwnedClothes = closetService.fetchOwnedClothing(
            filter = loadedState.currentClothingFilter,
            sort = order,
        )

        val newDisplayItems = generateClothingDisplayItems(
            loadedState.currentlyEquippedClothing,
            newOwnedClothes
        )

        val newState = loadedState.copy(
            ownedClothing = newOwnedClothes,
            sortOrder = order,
            displayItems = newDisplayItems,
            scrollToTop = true,
        )

        emit(newState)
    }

    private fun doSelectFilterGender(gender: Gender): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        val newFilter = loadedState.currentClothingFilter.copy(
            genderFilter = if (gender == Gender.Unknown) null else GenderFilter(gender)
        )

        val newOwnedClothes = closetService.fetchOwnedClothing(
            filter = newFilter,
            sort = loadedState.sortOrder,
        )

        val newState = loadedState.copy(
            ownedClothing = newOwnedClothes,
            currentClothingFilter = newFilter,
            displayItems = generateClothingDisplayItems(
                loadedState.currentlyEquippedClothing,
                newOwnedClothes
            ),
            scrollToTop = true
        )

        emit(newState)
    }

    private fun doSelectFilterColors(colors: Set<ColorTag>): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        val newFilter = loadedState.currentClothingFilter.copy(
            colorFilter = if (colors.isEmpty()) null else ColorFilter(colors.toList())
        )

        val newOwnedClothes = closetService.fetchOwnedClothing(
            filter = newFilter,
            sort = loadedState.sortOrder,
        )

        val newState = loadedState.copy(
            ownedClothing = newOwnedClothes,
            currentClothingFilter = newFilter,
            displayItems = generateClothingDisplayItems(
                loadedState.currentlyEquippedClothing,
                newOwnedClothes
            ),
            scrollToTop = true
        )

        emit(newState)
    }

}
