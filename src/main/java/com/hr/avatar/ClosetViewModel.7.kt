package com.hr.avatar

import com.hr.closet.OutfitOfTheDayRepository
import com.hr.inventory.CurrentOutfitRepository
import com.hr.inventory.DescriptorService
import com.hr.localUser.LocalUserService
import com.hr.models.ClothingType
import com.hr.models.Outfit
import com.hr.models.closet.ClothingExclusions
import com.hr.models.closet.ClothingFilter
import com.hr.models.closet.PetFilter
import com.hr.models.inventory.ClothingGroup
import com.hr.nft.NftOutfitDisplayItem
import com.hr.nft.NftOutfitService
import com.hr.pet.PetService
import com.dorlaren.mvi.Mvi
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ClosetViewModel(
    private val config: ClosetConfig,
    private val nftOutfitService: NftOutfitService,
    private val localUserService: LocalUserService,
    private val descriptorService: DescriptorService,
    private val avatarEditorService: AvatarEditorService,
    private val currentOutfitRepository: CurrentOutfitRepository,
    private val closetService: ClosetService,
    private val petService: PetService,
    private val outfitOfTheDayRepository: OutfitOfTheDayRepository,
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>(initialState) {

    enum class DisplayMode {
        BodyColors,
        Clothing,
        Pets,
        Nft,
        SavedOutfits,
    }

    //region Input

    // Loads the avatar, pet and owned items, then emits the initial Loaded state.
    private fun doInit(
        bgColor: Int,
        width: Int,
        height: Int,
    ): Flow<State> = flow {

        //load avatar
        val equippedOutfit = getInitialOutfit()
        val equippedPet = petService.getEquippedPet()
        val avatarId = localUserService.getLocalUserId()
        avatarEditorService.showAvatarEditorLayer(
            avatarIds = listOf(avatarId),
            outfits = listOf(Outfit(equippedOutfit)),
        )
        avatarEditorService.rotateAvatar(
            avatarId = avatarId,
            targetRotation = getAvatarDirection(config)
        )
        avatarEditorService.setBackground(
            backgroundId = bgColor,
            lockBackground = true,
            maskBackground = config is ClosetConfig.OutfitOfTheDayPicker,
        )

        // The layer is told explicitly whether a pet is present. With no equipped pet, pets are
        // hidden rather than left as they were.
        if (equippedPet != null) {
            avatarEditorService.showPetInAvatarEditorLayer(equippedPet.toPetEntity(), avatarId)
        } else {
            avatarEditorService.hidePetsInAvatarEditorLayer()
        }
        closetService.insertTemporaryItems()

        // fill data
        val defaultClothingFilter =
            ClothingFilter(type = ClothingGroup.All, exclusion = ClothingExclusions(true, false, false, emptyList()))
        val defaultPetFilter = PetFilter()
        val defaultClothingSortOrder = getDefaultSortOrder(config)
        val ownedClothing =
            closetService.fetchOwnedClothing(defaultClothingFilter, defaultClothingSortOrder)
        val ownedOutfits = nftOutfitService.getOwnedOutfits().map { NftOutfitDisplayItem(it, avatarId) }
        val pets = closetService.fetchOwnedPets(defaultPetFilter).map { AvatarInventoryPetDisplayItem(it) }

        // The Body item's palette is compared against list positions below, so activePalette is
        // taken as an index into the available skin colors. With no Body item this is null and no
        // swatch is selected.
        val skinColor = equippedOutfit.firstOrNull { it.shoppable.type == ClothingType.Body }?.activePalette
        val skins = descriptorService.getAvailableSkinColors()
            .mapIndexed { index, color ->
                AvatarInventoryColorDisplayItem(
                    color = color,
                    id = index,
                    isSelected = skinColor == index,
                )
            }

        // The current outfit is recorded before doInitLaunch starts, so the launched work sees the
        // equipped outfit and pet rather than an earlier value.
        currentOutfitRepository.setCurrentOutfit(equippedOutfit, equippedPet?.toPetEntity())
        launch {
            doInitLaunch(inputFlow = this@ClosetViewModel)
        }
        // The undo stack starts with the outfit and pet as loaded, so undoing all later edits
        // returns to this entry.
        val undos = LinkedList<UndoAction>().apply {
            offer(
                UndoAction(
                    outfit = Outfit(equippedOutfit),
                    pet = equippedPet,
                )
            )
        }

        // Only the outfit-of-the-day picker clears the stored settings and then publishes its
        // outfit to the info display. Clearing comes first so the new outfit is not overwritten by
        // old settings.
        if (config is ClosetConfig.OutfitOfTheDayPicker) {
            outfitOfTheDayRepository.clearSettings()
            getOutfitOfTheDayInfoDisplayFlow().tryEmit(config.outfitOfTheDay)
        }
        // filteredClothing starts empty. The initial clothing display items go into clothingCount,
        // built from the equipped outfit and the owned clothing.
        emit(
            State.Loaded(
                config = config,
                avatarProfileId = avatarId,
                equippedOutfit = equippedOutfit,
                equippedPet = equippedPet,
                ownedClothing = ownedClothing,
                clothingFilter = defaultClothingFilter,
                petFilter = defaultPetFilter,
                clothingSortOrder = getDefaultSortOrder(config),
                ownedOutfits = ownedOutfits,
                types = closetService.getVisibleClosetCategories(),
                activeType = ClothingGroup.All,
                displayMode = DisplayMode.Clothing,
                filteredClothing = emptyList(),
                skinColors = skins,
                clothingCount = generateClothingDisplayItems(equippedOutfit, ownedClothing),
                petsCount = pets,
                undoStack = undos,
                bgColor = bgColor,
                viewportHeight = height,
                viewportWidth = width,
            )
        )
    }

    //endregion
}
