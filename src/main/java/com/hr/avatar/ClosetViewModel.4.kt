package com.hr.avatar

import com.hr.inventory.CurrentOutfitRepository
import com.hr.inventory.DescriptorService
import com.hr.inventory.GameItemMapper
import com.hr.localUser.LocalUserService
import com.hr.models.Clothing
import com.hr.models.NftOutfit
import com.hr.models.Outfit
import com.hr.models.PetEntity
import com.hr.models.inventory.ClothingGroup
import com.hr.pet.PetService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ClosetViewModel(
	private val localUserService: LocalUserService,

	private val descriptorService: DescriptorService,

	private val avatarEditorService: AvatarEditorService,

	private val gameItemMapper: GameItemMapper,

	private val currentOutfitRepository: CurrentOutfitRepository,

	private val petService: PetService,
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>() {

	// Core Presentation Logic
	private fun doHandleCategoryColorSelected(colorIndex: Int): Flow<State> = flow {
		// Every handler emits nothing unless the state is Loaded, so input arriving before loading
		// is dropped rather than queued.
		val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow

		// Colour indices for the Mouth group are shifted down by one before use; the shifted value
		// feeds both the outfit palette and the cached owned clothing, so the two stay in step.
		// Index 3 becomes 2 for Mouth, stays 3 elsewhere.
		val shiftedColorIndex = if (state.activeClothingGroup == ClothingGroup.Mouth) {
			colorIndex - 1
		} else {
			colorIndex
		}

		val newOutfit = localUserService.applyColorPaletteToOutfitGroup(
			shiftedColorIndex,
			state.activeClothingGroup,
			Outfit(state.currentlyEquippedClothing)
		)
		val groupTypes = descriptorService.getClothingTypesForGroup(state.activeClothingGroup).toSet()
		// Only cached items passing ownedClothingFilter for this group's types are recoloured; the
		// rest keep their order and values.
		val newCachedClothing = state.currentCategoryCachedClothing.updateIf(
			update = { it.updateOwnedClothingGroup(shiftedColorIndex) },
			predicate = { it.ownedClothingFilter(groupTypes) }
		)

		// Generate clothing display items
		val clothingItems = newOutfit.clothing.generateClothingDisplayItems(newCachedClothing)

		// The repository is written before the avatar service is notified and before the new state
		// is emitted, keeping the current pet alongside the recoloured clothing.
		currentOutfitRepository.setCurrentOutfit(
			newOutfit.clothing,
			state.currentlyEquippedPet?.toPetEntity()
		)

		// Notify avatar editor service
		avatarEditorService.updateUserAvatar(state.localUserId, newOutfit)

		emit(
			state.copy(
				currentlyEquippedClothing = newOutfit.clothing,
				currentCategoryCachedClothing = newCachedClothing,
				clothingDisplayItems = clothingItems,
				showNftImported = false,
			)
		)
	}

	// Helper: like map but keeps non-matching items as-is
	private fun <T> Iterable<T>.updateIf(
		update: (T) -> T,
		predicate: (T) -> Boolean
	): List<T> = map { if (predicate(it)) update(it) else it }

	private fun doHandleOutfitChanged(outfit: List<Clothing>, selectedPet: PetEntity?): Flow<State> =
		flow {
			val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow
			// The pet is matched by selectionKey against owned pets; a null or unowned selection
			// yields null, which unequips the pet.
			val newSelectedPet = petService.getOwnedPets().firstOrNull {
				it.selectionKey() == selectedPet?.selectionKey()
			}
			// Notify avatar editor service with clothing
			avatarEditorService.updateUserAvatar(state.localUserId, Outfit(outfit))

			val newPet = newSelectedPet?.toPetEntity()
			// Show the newly equipped pet
			showPet(newPet, state.localUserId)



			emit(
				state.copy(
					currentlyEquippedClothing = outfit,
					currentlyEquippedPet = newSelectedPet,
					clothingDisplayItems = outfit.generateClothingDisplayItems(state.currentCategoryCachedClothing),
					petDisplayItems = state.petDisplayItems.withEquippedPet(newSelectedPet),
					showNftImported = false,
				)
			)
		}

	private fun doSelectNftOutfit(outfit: NftOutfit): Flow<State> = flow {
		val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow

		// Each NFT item goes through gameItemMapper, and the mapped list fully replaces the
		// equipped clothing, with the pet left unchanged.
		val merged = outfit.outfit.map {gameItemMapper.mapClothing(it)}

		// Notify avatar editor service
		avatarEditorService.updateUserAvatar(state.localUserId, Outfit(merged))

		emit(
			state.copy(
				currentlyEquippedClothing = merged,
				clothingDisplayItems = merged.generateClothingDisplayItems(state.currentCategoryCachedClothing),
				showNftImported = false,
			)
		)
	}

	private fun doInvalidateChangeState(): Flow<State> = flow {
		val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow
		// Clears submitState and hides the NFT-imported notice while keeping every other field.
		emit(state.copy(submitState = null, showNftImported = false))
	}
}
