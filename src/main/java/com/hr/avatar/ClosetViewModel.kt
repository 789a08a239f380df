package com.hr.avatar

import com.hr.analytics.RoomVisitTracker
import com.hr.closet.OutfitOfTheDayRepository
import com.hr.event.EventService
import com.hr.inventory.CurrentOutfitRepository
import com.hr.inventory.DescriptorService
import com.hr.inventory.GameItemMapper
import com.hr.inventory.OutfitService
import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import com.hr.models.Clothing
import com.hr.models.ClothingFilterType
import com.hr.models.ColorTag
import com.hr.models.Gender
import com.hr.models.NftOutfit
import com.hr.models.Outfit
import com.hr.models.Pet
import com.hr.models.UserStatusType
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.inventory.ClothingGroup
import com.hr.models.quest.OutfitOfTheDay
import com.hr.nft.NftOutfitService
import com.hr.pet.PetService
import com.hr.res.ColorsProvider
import com.hr.room.RoomService
import com.hr.search.ExpandableSearchViewModel
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Closet view model: it holds the injected services, the startup coroutines
 * and the flows that the screen observes, and it maps each public input call
 * onto the matching handler that builds its state flow.
 */
class ClosetViewModel constructor(
    private val config: ClosetConfig,
    private val nftOutfitService: NftOutfitService,
    private val localUserService: LocalUserService,
    private val descriptorService: DescriptorService,
    private val avatarEditorService: AvatarEditorService,
    private val outfitService: OutfitService,
    private val roomVisitTracker: RoomVisitTracker,
    private val eventService: EventService,
    private val gameItemMapper: GameItemMapper,
    internal val currentOutfitRepository: CurrentOutfitRepository,
    private val expendableSearchViewModel: ExpandableSearchViewModel,
    private val closetService: ClosetService,
    private val roomService: RoomService,
    private val petService: PetService,
    private val outfitOfTheDayRepository: OutfitOfTheDayRepository,
    private val colorsProvider: ColorsProvider,
    private val logger: DebugLogger,
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>(State.Idle) {

    /**
     * Three coroutines start on construction: every inventory update re-enters as a Refresh input,
     * every search-state emission re-enters as a Search input, and the room service is told once
     * that this user is in the closet.
     */
    init {
        launch {
            localUserService.inventoryUpdates.collect { input(Input.Refresh) }
        }
        launch {
            // Search input arrives by two routes, this collector and the public search() call, so
            // both end in the same doSearch handler.
            expendableSearchViewModel.states.collect { searchState -> input(Input.Search(searchState.query)) }
        }
        launch {
            roomService.setUserStatus(UserStatusType.Closet, true)
        }
    }

    /**
     * extraBufferCapacity of 1 lets emitters use tryEmit without suspending while one event waits
     * for a collector; with no buffer and no subscriber an emitted value would be dropped at once.
     */
    val labelDisplayFlow = MutableSharedFlow<Clothing>(extraBufferCapacity = 1)

    val outfitOfTheDayInfoDisplayFlow = MutableSharedFlow<OutfitOfTheDay>(extraBufferCapacity = 1)

    /**
     * Carries the outfit of the day together with the outfit paired with it, so a collector gets
     * both in one event.
     */
    val saveOutfitOfTheDayFlow = MutableSharedFlow<Pair<OutfitOfTheDay, Outfit>>(extraBufferCapacity = 1)

    /**
     * Every public call below returns the Boolean from input(), so callers learn whether the input
     * was accepted instead of getting a state back.
     */
    fun init(bgColor: Int, width: Int, height: Int): Boolean = input(Input.Init(bgColor, width, height))

    fun clothingGroupSelected(group: ClothingGroup): Boolean = input(Input.SelectClothingGroup(group))

    fun clothingSelected(clothing: Clothing, isEquipped: Boolean): Boolean =
        input(Input.SelectClothing(clothing, isEquipped))

    fun petSelected(pet: Pet): Boolean = input(Input.SelectPet(pet))

    fun nftOutfitSelected(nftOutfit: NftOutfit): Boolean = input(Input.SelectNftOutfit(nftOutfit))

    fun colorSelected(color: AvatarInventoryColorDisplayItem): Boolean = input(Input.SelectBodyColor(color))

    fun save(): Boolean = input(Input.Save)

    fun saveOutfitOfTheDay(): Boolean = input(Input.SaveOutfitOfTheDay)

    fun invalidateChangeState(): Boolean = input(Input.InvalidateChangeState)

    fun categoryColorSelected(colorIndex: Int): Boolean = input(Input.SelectCategoryColor(colorIndex))

    fun search(query: String?): Boolean = input(Input.Search(query))

    fun toggleStarredFilter(): Boolean = input(Input.ToggleStarredFilter)

    fun undo(): Boolean = input(Input.Undo)

    fun filterColorsSelected(colors: Set<ColorTag>): Boolean = input(Input.SelectFilterColors(colors))

    fun filterGenderSelected(gender: Gender): Boolean = input(Input.SelectFilterGender(gender))

    fun clothingTypeFilterSelected(clothingFilterType: ClothingFilterType): Boolean =
        input(Input.SelectFilterClothingType(clothingFilterType))

    fun sortOrderSelected(sortOrder: ClothingSortOrder): Boolean = input(Input.SelectSortOrder(sortOrder))

    fun clearFiltersSelected(): Boolean = input(Input.ClearFilters)

    fun showAvatar(): Boolean = input(Input.ShowAvatar)

    fun hideAvatar(): Boolean = input(Input.HideAvatar)

    /**
     * The when has no else branch, so each new Input subtype must get a handler here or this stops
     * compiling.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.bgColor, input.width, input.height)
        is Input.SelectClothingGroup -> doSelectClothingGroup(input.group)
        // Refresh has no public caller in this class; it only comes from the inventory-update
        // collector in init.
        Input.Refresh -> doRefresh()
        is Input.SelectClothing -> doSelectClothing(input.clothing, input.isEquipped)
        is Input.SelectPet -> doSelectPet(input.pet)
        is Input.SelectBodyColor -> doSelectBodyColor(input.color)
        Input.Save -> doSave()
        Input.SaveOutfitOfTheDay -> doSaveOutfitOfTheDay()
        Input.InvalidateChangeState -> doInvalidateChangeState()
        is Input.SelectNftOutfit -> doSelectNftOutfit(input.outfit)
        is Input.ChangeOutfit -> doHandleOutfitChanged(input.outfit, input.petEntity)
        is Input.SelectCategoryColor -> doHandleCategoryColorSelected(input.colorIndex)
        is Input.Search -> doSearch(input.query)
        Input.ToggleStarredFilter -> doToggleStarredFilter()
        Input.Undo -> doUndo()
        is Input.SelectFilterColors -> doSelectFilterColors(input.colors)
        is Input.SelectFilterGender -> doSelectFilterGender(input.gender)
        is Input.SelectSortOrder -> doSelectSortOrder(input.sortOrder)
        is Input.SelectFilterClothingType -> doSelectFilterClothingType(input.type)
        Input.ClearFilters -> doClearFilters()
        Input.ShowAvatar -> doShowAvatar()
        Input.HideAvatar -> doHideAvatar()
    }

    /**
     * The two sets split clothing groups into the hair groups and the face-feature groups, one set
     * for each.
     */
    companion object {

        /**
         * Hair and HairBack share one set, so a rule keyed on this set applies the same to both.
         */
        private val groupThatShowHair = setOf(ClothingGroup.Hair, ClothingGroup.HairBack)
        private val groupThatShowFace = setOf(
            ClothingGroup.Eyes,
            ClothingGroup.Eyebrows,
            ClothingGroup.Nose,
            ClothingGroup.Mouth,
            ClothingGroup.Extras
        )
    }
}
