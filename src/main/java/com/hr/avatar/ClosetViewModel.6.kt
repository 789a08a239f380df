package com.hr.avatar

import com.hr.inventory.CurrentOutfitRepository
import com.hr.inventory.DescriptorService
import com.hr.inventory.OutfitService
import com.hr.models.BackgroundColor
import com.hr.models.Clothing
import com.hr.models.Outfit
import com.hr.models.Pet
import com.hr.models.PetEntity
import com.hr.models.PointF
import com.hr.models.closet.AvatarZoom
import com.hr.models.inventory.ClothingGroup
import com.hr.res.ColorsProvider
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@OptIn(ExperimentalStdlibApi::class)
class ClosetViewModel(
    private val config: ClosetConfig,
    private val descriptorService: DescriptorService,
    private val avatarEditorService: AvatarEditorService,
    private val outfitService: OutfitService,
    private val currentOutfitRepository: CurrentOutfitRepository,
    private val closetService: ClosetService,
    private val colorsProvider: ColorsProvider,
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>() {

    enum class DisplayMode {
        BodyColors,
        Clothing,
        Pets,
        Nft,
        SavedOutfits,
    }

    companion object {
        private val groupThatShowHair = setOf(ClothingGroup.Hair, ClothingGroup.HairBack)
        private val groupThatShowFace = setOf(
            ClothingGroup.Eyes,
            ClothingGroup.Eyebrows,
            ClothingGroup.Nose,
            ClothingGroup.Mouth,
            ClothingGroup.Extras,
        )
    }

    private fun doSelectClothing(
        clothing: Clothing,
        isEquipped: Boolean,
    ): Flow<State> = flow {
        // Nothing happens until the closet has loaded.
        val s = state as? State.Loaded ?: return@flow

        // The label is shown only when an item is being equipped, not when it is removed.
        if (!isEquipped) {
            labelDisplayFlow.tryEmit(clothing)
        }

        // Passing the current equipped state inverted makes selecting an equipped item unequip it.
        val outfit = outfitService.equipItem(
            clothingToEquip = clothing,
            currentOutfit = Outfit(s.currentlyEquippedClothing),
            doEquip = !isEquipped,
        )

        avatarEditorService.updateUserAvatar(
            userId = s.localUserId,
            clothing = outfit,
        )

        // The undo entry records the state after the change, with the pet unchanged.
        s.undoActions.addFirst(
            UndoAction(
                outfit,
                s.currentlyEquippedPet,
            )
        )

        // The reloading flag is cleared because equipping happens within the current group.
        val newState = s.copy(
            currentlyEquippedClothing = outfit.items,
            changeCount = s.changeCount + 1,
            isReloading = false,
        )
        emit(newState)

        // The outfit is persisted after the new state is emitted, so the screen updates before
        // this write.
        currentOutfitRepository.setCurrentOutfit(
            newOutfit = outfit.items,
            currentPet = s.currentlyEquippedPet?.toPetEntity(),
        )
    }

    private fun doSelectPet(
        pet: Pet,
    ): Flow<State> = flow {
        val s = state as? State.Loaded ?: return@flow

        // Selecting the pet that is already equipped removes it
        val newPet = when (pet.selectionKey()) {
            s.currentlyEquippedPet?.selectionKey() -> null
            else -> pet
        }

        // A null pet hides every pet in the editor layer instead of showing one.
        showPet(
            entity = newPet?.toPetEntity(),
            userId = s.localUserId,
        )

        // The pet change is persisted together with the unchanged clothing so the stored outfit
        // stays complete.
        currentOutfitRepository.setCurrentOutfit(
            newOutfit = s.currentlyEquippedClothing,
            currentPet = newPet?.toPetEntity(),
        )

        // Unlike clothing changes, the undo entry here is added before the new state is emitted.
        s.undoActions.addFirst(
            UndoAction(
                avatar = Outfit(s.currentlyEquippedClothing),
                pet = newPet,
            )
        )

        val newState = s.copy(
            currentlyEquippedPet = newPet,
        )

        emit(newState)
    }

    private suspend fun showPet(entity: PetEntity?, userId: String) {
        if (entity != null) {
            avatarEditorService.showPetInAvatarEditorLayer(entity, userId = userId)
        } else {
            avatarEditorService.hidePetsInAvatarEditorLayer()
        }
    }

    private fun doSelectClothingGroup(
        selectedGroup: ClothingGroup,
    ): Flow<State> = flow {
        val s = state as? State.Loaded ?: return@flow

        val displayMode = when (selectedGroup) {
            ClothingGroup.Pets -> DisplayMode.Pets
            ClothingGroup.NftOutfits -> DisplayMode.Nft
            ClothingGroup.SavedOutfits -> DisplayMode.SavedOutfits
            ClothingGroup.Skin -> DisplayMode.BodyColors
            else -> DisplayMode.Clothing
        }

        // Skin is tested first; Hair, HairBack and the face groups follow, and every other group
        // uses the default framing.
        val zoom = when {
            selectedGroup == ClothingGroup.Skin -> AvatarZoom.Skin
            groupThatShowHair.contains(selectedGroup) -> AvatarZoom.Hair
            groupThatShowFace.contains(selectedGroup) -> AvatarZoom.Face
            else -> AvatarZoom.Default
        }

        val xZoom = s.width
        val yZoom = s.height
        // X is always the horizontal center; Y is a fraction of the height, e.g. height 1000 gives
        // 200 for Hair, 500 for Default and 0 for Face and Skin.
        val moveAvatar = when (zoom) {
            AvatarZoom.Hair -> PointF(xZoom * 0.5f, yZoom * 0.2f)
            AvatarZoom.Face -> PointF(xZoom * 0.5f, 0f)
            AvatarZoom.Skin -> PointF(xZoom * 0.5f, 0f)
            AvatarZoom.Default -> PointF(xZoom * 0.5f, yZoom * 0.5f)
        }

        val zoomLevel = when (zoom) {
            AvatarZoom.Hair -> 1.4f
            AvatarZoom.Face -> 1.8f
            AvatarZoom.Skin -> 1.8f
            AvatarZoom.Default -> 0.8f
        }

        val bodyColors = buildList {
            fun addColor(color: String) {
                add(BackgroundColor(color))
            }
            // Mouth gets a neutral swatch placed first, ahead of the group's own colors.
            if (selectedGroup == ClothingGroup.Mouth) {
                addColor(colorsProvider.getNeutralColor())
            }

            // Pets, NFT and saved-outfit modes show no color swatches, so the list is empty unless
            // Mouth added the neutral color.
            val bc = when (displayMode) {
                DisplayMode.BodyColors,
                DisplayMode.Clothing -> {
                    descriptorService.getColorsForClothingGroup(selectedGroup)
                }
                else -> {
                    emptyList()
                }
            }
            addAll(bc)
        }

        val routeTo = getAvatarDirection(config)
        avatarEditorService.moveAvatar(s.localUserId, moveAvatar, routeTo, zoomLevel, animated = true)

        // Reloading is flagged only when the group actually changes, so reselecting the current
        // group refreshes items without the reloading state.
        val hasChanged = s.activeClothingGroup != selectedGroup

        // The subgroup is cleared because it belongs to the previous group; keeping it would
        // filter the new group's items by a subgroup it may not have.
        val filter = s.currentClothingFilter.copy(group = selectedGroup, subGroup = null)
        val currentlyProcessedSortOrder = s.sortOrder
        val items = closetService.fetchOwnedClothing(
            filter = filter,
            sortOrder = currentlyProcessedSortOrder,
        )
        val list = generateClothingDisplayItems(
            currentlyEquippedClothing = s.currentlyEquippedClothing,
            items = items,
        )

        val newState = s.copy(
            closetItems = items,
            currentClothingFilter = filter,
            activeClothingGroup = selectedGroup,
            displayMode = displayMode,
            bodyColors = bodyColors,
            clothingItems = list,
            isReloading = hasChanged,
        )

        emit(newState)
    }

}
