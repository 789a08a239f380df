/*
 * Drives the avatar closet screen. Each public call is wrapped in an Input, and handleInput routes
 * it to a handler that returns a flow of State. Most handlers read the current Loaded state, call
 * the closet, outfit, pet and avatar-editor services, and emit a copy of that state. Init must
 * come first because it builds the first Loaded state; until then every other handler except
 * HideAvatar returns without acting. The equipped outfit is kept in step across the Loaded state,
 * currentOutfitRepository and the avatar editor, while a shared deque of UndoAction entries,
 * newest first, records outfit and pet changes for Undo. Events that are not state, such as an
 * item label or an outfit of the day to save, go out on shared flows, and close() undoes the
 * temporary items and the Closet status.
 */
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
import com.hr.models.closet.ColorFilter
import com.hr.models.closet.GenderFilter
import com.hr.models.closet.TypeFilter
import kotlinx.coroutines.flow.flow
import com.hr.models.closet.QueryFilter
import com.hr.models.closet.StarredFilter
import com.hr.models.PetEntity
import com.hr.models.BackgroundColor
import com.hr.models.PointF
import com.hr.models.closet.AvatarZoom
import com.hr.models.ClothingType
import com.hr.models.closet.ClothingExclusions
import com.hr.models.closet.ClothingFilter
import com.hr.models.closet.PetFilter
import com.hr.nft.NftOutfitDisplayItem
import java.util.LinkedList
import com.hr.closet.OutfitOfTheDaySetting
import com.hr.models.closet.ClosetItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import java.util.Deque

/**
 * Closet view model: it holds the injected services, the startup coroutines
 * and the flows that the screen observes, and it maps each public input call
 * onto the matching handler that builds its state flow.
 */
class ClosetViewModel internal constructor(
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
     * Three coroutines start with the view model. Inventory changes come back in as Refresh, and
     * each search state comes back in as Search with its submitted query, or null when there is
     * none. The third sets the user's status to Closet, and close() sets it back to false. Refresh
     * and Search do nothing in their handlers until Init has produced a Loaded state.
     */
    init {
        launch {
            localUserService.getInventoryUpdates().collect { input(Input.Refresh) }
        }
        launch {
            expendableSearchViewModel.states.collect { searchState -> input(Input.Search(searchState.submittedQuery?.value)) }
        }
        launch {
            roomService.setUserStatus(UserStatusType.Closet, true)
        }
    }

    /**
     * Emits the item being equipped so its label can be shown. With no replay, a value emitted
     * while nothing collects is dropped; the one-slot buffer lets tryEmit succeed without
     * suspending while a collector is still handling one earlier value.
     */
    val labelDisplayFlow = MutableSharedFlow<Clothing>(extraBufferCapacity = 1)

    /**
     * Emitted by doInit only when the closet is opened as an outfit-of-the-day picker, carrying
     * that config's outfit of the day.
     */
    val outfitOfTheDayInfoDisplayFlow = MutableSharedFlow<OutfitOfTheDay>(extraBufferCapacity = 1)

    /**
     * Carries the outfit of the day together with the currently equipped clothing when
     * SaveOutfitOfTheDay is handled; that input changes no state.
     */
    val saveOutfitOfTheDayFlow = MutableSharedFlow<Pair<OutfitOfTheDay, Outfit>>(extraBufferCapacity = 1)

    /**
     * Must be the first input. The background colour, width and height end up in the Loaded state,
     * and the width and height are used to place the avatar whenever a group is selected. Like
     * every public call here, it only wraps its arguments in an Input and returns the Boolean from
     * input().
     */
    fun init(bgColor: Int, width: Int, height: Int): Boolean = input(Input.Init(bgColor, width, height))

    fun clothingGroupSelected(group: ClothingGroup): Boolean = input(Input.SelectClothingGroup(group))

    /**
     * isEquipped is the item's state before the tap. Equipping an item (isEquipped false) also
     * emits its label, and the negated flag is what equipItem receives.
     */
    fun clothingSelected(clothing: Clothing, isEquipped: Boolean): Boolean =
        input(Input.SelectClothing(clothing, isEquipped))

    fun petSelected(pet: Pet): Boolean = input(Input.SelectPet(pet))

    fun nftOutfitSelected(nftOutfit: NftOutfit): Boolean = input(Input.SelectNftOutfit(nftOutfit))

    fun colorSelected(color: AvatarInventoryColorDisplayItem): Boolean = input(Input.SelectBodyColor(color))

    fun save(): Boolean = input(Input.Save)

    fun saveOutfitOfTheDay(): Boolean = input(Input.SaveOutfitOfTheDay)

    fun invalidateChangeState(): Boolean = input(Input.InvalidateChangeState)

    /**
     * colorIndex is a position in the current category's colour list. For the Mouth group that
     * list starts with an extra neutral entry, so the handler subtracts one.
     */
    fun categoryColorSelected(colorIndex: Int): Boolean = input(Input.SelectCategoryColor(colorIndex))

    fun search(query: String?): Boolean = input(Input.Search(query))

    fun toggleStarredFilter(): Boolean = input(Input.ToggleStarredFilter)

    /**
     * Does nothing unless the undo deque held more than one entry when the current state was
     * built.
     */
    fun undo(): Boolean = input(Input.Undo)

    /**
     * An empty set removes the colour filter instead of filtering by no colours.
     */
    fun filterColorsSelected(colors: Set<ColorTag>): Boolean = input(Input.SelectFilterColors(colors))

    /**
     * Gender.Unknown removes the gender filter.
     */
    fun filterGenderSelected(gender: Gender): Boolean = input(Input.SelectFilterGender(gender))

    /**
     * A type whose filterType is null removes the type filter.
     */
    fun clothingTypeFilterSelected(clothingFilterType: ClothingFilterType): Boolean =
        input(Input.SelectFilterClothingType(clothingFilterType))

    fun sortOrderSelected(sortOrder: ClothingSortOrder): Boolean = input(Input.SelectSortOrder(sortOrder))

    fun clearFiltersSelected(): Boolean = input(Input.ClearFilters)

    fun showAvatar(): Boolean = input(Input.ShowAvatar)

    fun hideAvatar(): Boolean = input(Input.HideAvatar)

    /**
     * Every handler except doInit and doHideAvatar first casts the current state to Loaded and
     * returns an empty flow when that fails. Inputs sent before Init finishes are therefore
     * dropped, not queued. ChangeOutfit has no public wrapper in this class and arrives here only
     * as an Input.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.bgColor, input.width, input.height)
        is Input.SelectClothingGroup -> doSelectClothingGroup(input.group)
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

    companion object {

        /**
         * Hair groups zoom the avatar to its hair and the face set below zooms to the face. Skin
         * has its own zoom, and every other group uses the default.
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

    /**
     * Clears the clothing and pet filters and restores the config's default sort order. It then
     * refetches owned clothing with them and asks the list to scroll to the top. Only the pet
     * filter is replaced here; petDisplayItems are not refetched.
     */
    private fun doClearFilters(): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        val newFilter = loadedState.currentClothingFilter.cleared()
        val newPetFilter = loadedState.currentPetFilter.cleared()
        val newSortOrder = getDefaultSortOrder(config)
        val newOwnedClothing = closetService.fetchOwnedClothing(newFilter, newSortOrder)

        val newState = loadedState.copy(
            currentCategoryCachedClothing = newOwnedClothing,
            currentClothingFilter = newFilter,
            currentPetFilter = newPetFilter,
            sortOrder = newSortOrder,
            clothingDisplayItems = generateClothingDisplayItems(
                loadedState.currentlyEquippedClothing,
                newOwnedClothing
            ),
            scrollToTop = true
        )

        emit(newState)
    }

    /**
     * Follows the same pattern as the other filter handlers. It replaces one part of the clothing
     * filter, fetches owned clothing with it and the stored sort order, rebuilds the display items
     * against the equipped clothing, and scrolls to the top.
     */
    private fun doSelectFilterClothingType(type: ClothingFilterType): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        val newFilter = loadedState.currentClothingFilter.copy(
            typeFilter = type.filterType?.let { TypeFilter(it) }
        )

        val newOwnedClothes = closetService.fetchOwnedClothing(
            filter = newFilter,
            sortOrder = loadedState.sortOrder,
        )

        val newState = loadedState.copy(
            currentCategoryCachedClothing = newOwnedClothes,
            currentClothingFilter = newFilter,
            clothingDisplayItems = generateClothingDisplayItems(
                loadedState.currentlyEquippedClothing,
                newOwnedClothes
            ),
            scrollToTop = true
        )

        emit(newState)
    }

    /**
     * Only the sort order changes. The stored filter is reused, and the fetched list replaces the
     * cached category clothing.
     */
    private fun doSelectSortOrder(order: ClothingSortOrder): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        val newOwnedClothes = closetService.fetchOwnedClothing(
            filter = loadedState.currentClothingFilter,
            sortOrder = order,
        )

        val newDisplayItems = generateClothingDisplayItems(
            loadedState.currentlyEquippedClothing,
            newOwnedClothes
        )

        val newState = loadedState.copy(
            currentCategoryCachedClothing = newOwnedClothes,
            sortOrder = order,
            clothingDisplayItems = newDisplayItems,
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
            sortOrder = loadedState.sortOrder,
        )

        val newState = loadedState.copy(
            currentCategoryCachedClothing = newOwnedClothes,
            currentClothingFilter = newFilter,
            clothingDisplayItems = generateClothingDisplayItems(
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
            sortOrder = loadedState.sortOrder,
        )

        val newState = loadedState.copy(
            currentCategoryCachedClothing = newOwnedClothes,
            currentClothingFilter = newFilter,
            clothingDisplayItems = generateClothingDisplayItems(
                loadedState.currentlyEquippedClothing,
                newOwnedClothes
            ),
            scrollToTop = true
        )

        emit(newState)
    }

    /**
     * Undo relies on the deque's head always being the outfit and pet now shown. doInit seeds one
     * entry, and each clothing or pet selection pushes its result to the front. Example: after
     * init the deque is [A], and equipping an item gives [B, A]. Undo then drops B and restores A,
     * leaving [A], so the emitted copy has isUndoAvailable false.
     */
    private fun doUndo(): Flow<State> = flow {
        val loaded = state as? State.Loaded ?: return@flow
        if (!loaded.isUndoAvailable) return@flow

        // The head of the deque is the outfit now worn; drop it and restore the one before it.
        loaded.undoActions.pollFirst()

        // The restored entry goes to the avatar editor and the outfit repository. Its pet only
        // changes the equipped flags in petDisplayItems; currentlyEquippedPet keeps its value.
        loaded.undoActions.peekFirst()?.let {
            val (undoOutfit, undoPet) = it

            avatarEditorService.updateUserAvatar(
                loaded.localUserId,
                undoOutfit
            )
            currentOutfitRepository.setCurrentOutfit(undoOutfit.items, undoPet?.toPetEntity())

            emit(loaded.copy(
                currentlyEquippedClothing = undoOutfit.items,
                clothingDisplayItems = generateClothingDisplayItems(
                    undoOutfit.items,
                    loaded.currentCategoryCachedClothing
                ),
                petDisplayItems = loaded.petDisplayItems.withEquippedPet(undoPet),
                starredFilterChanged = false
            ))
        }
    }

    /**
     * Toggles starring on clothing and pets together, keyed on whether the clothing filter has a
     * starred filter. An absent filter becomes StarredFilter(true), and a present one becomes
     * null. Both lists are refetched. starredFilterChanged is true only on this emission, and undo
     * and search emissions set it back to false.
     */
    private fun doToggleStarredFilter(): Flow<State> = flow {
        val loaded = state as? State.Loaded ?: return@flow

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

        val newPetFilter = loaded.currentPetFilter.copy(starredFilter = newStarredFilter)
        val sharedPets = closetService.fetchOwnedPets(newPetFilter)
        val newOwnedPets = sharedPets.map {
            AvatarInventoryPetDisplayItem(it)
        }

        emit(loaded.copy(
            currentCategoryCachedClothing = newOwnedClothing,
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

    /**
     * Queries shorter than three characters never filter. A new query of three or more characters
     * filters clothing and pets by it. Otherwise, if the stored query had three or more, the query
     * filter is removed and both lists are refetched. Otherwise only the stored text changes and
     * nothing is fetched. Example: 'ab' after 'abc' removes the filter, while 'a' after 'ab' just
     * stores 'a'. A null query is stored as an empty QueryFilter.
     */
    private fun doSearch(query: String?): Flow<State> = flow {
        val loaded = state as? State.Loaded ?: return@flow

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
                    currentCategoryCachedClothing = newOwnedClothing,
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
            oldQueryLongEnough -> {
                val newClothingFilter = loaded.currentClothingFilter.copy(queryFilter = null)
                val newOwnedClothing =
                    closetService.fetchOwnedClothing(newClothingFilter, loaded.sortOrder)

                val newPetFilter = loaded.currentPetFilter.copy(queryFilter = null)
                val sharedPets = closetService.fetchOwnedPets(newPetFilter)
                val newOwnedPets = sharedPets.map(::AvatarInventoryPetDisplayItem)

                emit(loaded.copy(
                    currentCategoryCachedClothing = newOwnedClothing,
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
                // Keeping the short text means the next short query also lands here, since the
                // stored query is under three characters.
                emit(loaded.copy(
                    currentClothingFilter = loaded.currentClothingFilter.copy(queryFilter = newQueryFilter),
                    starredFilterChanged = false
                ))
            }
        }
    }

	// Core Presentation Logic
	private fun doHandleCategoryColorSelected(colorIndex: Int): Flow<State> = flow {
		// Recolours the active group with one palette index, in both the equipped outfit and the
		// cached category list.
		val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow

		// The Mouth colour list begins with the neutral entry added in doSelectClothingGroup, so
		// positions shift down by one. Tapping position 3 applies palette 2, and the neutral entry
		// at position 0 passes -1.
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
		// A cached item belongs to the group when its type is among the group's clothing types;
		// only those items pass through RecolorClosetItem.
		val groupTypes = descriptorService.getClothingTypesForGroup(state.activeClothingGroup).toSet()
		val newCachedClothing = state.currentCategoryCachedClothing.updateIf(
			update = RecolorClosetItem(shiftedColorIndex),
			predicate = TypeInGroupFilter(groupTypes)
		)

		// Generate clothing display items
		val clothingItems = generateClothingDisplayItems(newOutfit.items, newCachedClothing)

		// The repository is written first, then the avatar editor, then the state, each with the
		// same recoloured items and the unchanged pet.
		currentOutfitRepository.setCurrentOutfit(
			newOutfit.items,
			state.currentlyEquippedPet?.toPetEntity()
		)

		// Notify avatar editor service
		avatarEditorService.updateUserAvatar(state.localUserId, newOutfit)

		emit(
			state.copy(
				currentlyEquippedClothing = newOutfit.items,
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

	/**
	 * Applies an outfit and pet delivered as a ChangeOutfit input. The pet is resolved by
	 * selection key against the owned pets, so newSelectedPet is null when no owned pet matches,
	 * and that null hides pets in the editor. No undo entry is pushed, and the repository is not
	 * written here.
	 */
	private fun doHandleOutfitChanged(outfit: List<Clothing>, selectedPet: PetEntity?): Flow<State> =
		flow {
			val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow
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
					clothingDisplayItems = generateClothingDisplayItems(outfit, state.currentCategoryCachedClothing),
					petDisplayItems = state.petDisplayItems.withEquippedPet(newSelectedPet),
					showNftImported = false,
				)
			)
		}

	/**
	 * Maps each item of the NFT outfit to a Clothing, and the result replaces the whole equipped
	 * outfit. No undo entry is pushed, the repository is not written, and the pet is kept.
	 */
	private fun doSelectNftOutfit(outfit: NftOutfit): Flow<State> = flow {
		val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow

		val merged = outfit.outfit.map {gameItemMapper.mapClothing(it)}

		// Notify avatar editor service
		avatarEditorService.updateUserAvatar(state.localUserId, Outfit(merged))

		emit(
			state.copy(
				currentlyEquippedClothing = merged,
				clothingDisplayItems = generateClothingDisplayItems(merged, state.currentCategoryCachedClothing),
				showNftImported = false,
			)
		)
	}

	private fun doInvalidateChangeState(): Flow<State> = flow {
		val state = this@ClosetViewModel.state as? State.Loaded ?: return@flow
		// Clears outfitChangeState and hides the NFT-imported notice while keeping every other field.
		emit(state.copy(outfitChangeState = null, showNftImported = false))
	}

    /**
     * What happens depends on the view model's config. Default persists outfit and pet through
     * outfitService.setOutfit, and its Boolean picks OutfitSaved or OutfitSaveError. changeCount
     * is reset to 0 on both outcomes. The outfit-of-the-day picker emits nothing here, since its
     * save path is SaveOutfitOfTheDay. The style-challenge picker reports OutfitSaved without
     * persisting anything.
     */
    private fun doSave(): Flow<State> =
        flow {
            val state = state as? State.Loaded ?: return@flow
            when (config) {
                is ClosetConfig.Default -> {
                    // Called before the save result is known, so it runs even when setOutfit
                    // fails.
                    roomVisitTracker.outfitChanged()

                    val outfitChangeState = if (outfitService.setOutfit(
                            state.currentlyEquippedClothing,
                            state.currentlyEquippedPet
                        )
                    ) {
                        // The raw id of each equipped item, in outfit order, is reported with the
                        // number of clothing taps since the last save.
                        val ids = state.currentlyEquippedClothing.map { it.id.value }.toTypedArray()
                        localUserService.closetOutfitSaved(ids, state.changeCount)
                        OutfitChangeState.OutfitSaved(config, Outfit(state.currentlyEquippedClothing))
                    } else {
                        OutfitChangeState.OutfitSaveError
                    }

                    emit(
                        state.copy(
                            outfitChangeState = outfitChangeState,
                            changeCount = 0,
                            isFirstTimeOpen = false
                        )
                    )
                }
                is ClosetConfig.OutfitOfTheDayPicker -> Unit
                is ClosetConfig.StyleChallengeOutfitPicker -> {
                    // No service call is made here. The outfit is reported as saved with the same
                    // config, and changeCount is kept.
                    emit(
                        state.copy(
                            outfitChangeState = OutfitChangeState.OutfitSaved(config, Outfit(state.currentlyEquippedClothing)),
                            isFirstTimeOpen = false
                        )
                    )
                }
            }

        }

    /**
     * Needs both an outfit-of-the-day picker config in the state and a non-null outfit of the day;
     * otherwise nothing happens. The pair goes out on saveOutfitOfTheDayFlow, and no state is
     * emitted.
     */
    private fun doSaveOutfitOfTheDay(): Flow<State> = flow {
        val state = state as? State.Loaded ?: return@flow
        val outfitOfTheDayConfig = state.config as? ClosetConfig.OutfitOfTheDayPicker ?: return@flow
        val outfitOfTheDay = outfitOfTheDayConfig.outfitOfTheDay ?: return@flow
        saveOutfitOfTheDayFlow.tryEmit(
            outfitOfTheDay to Outfit(state.currentlyEquippedClothing)
        )
    }

    /**
     * Refetches clothing and pets with the stored filters and sort order whenever the inventory
     * changes. The pet items are wrapped straight from fetchOwnedPets, so their equipped flags
     * come from that fetch and not from withEquippedPet.
     */
    private fun doRefresh(): Flow<State> = flow {
        val state = state as? State.Loaded ?: return@flow
        val clothing = closetService.fetchOwnedClothing(
            filter = state.currentClothingFilter,
            sortOrder = state.sortOrder
        )

        val pets = closetService.fetchOwnedPets(state.currentPetFilter)

        emit(state.copy(
            currentCategoryCachedClothing = clothing,
            clothingDisplayItems = generateClothingDisplayItems(state.currentlyEquippedClothing, clothing),
            petDisplayItems = pets.map { AvatarInventoryPetDisplayItem(it) },
            isFirstTimeOpen = false
        ))
    }

    /**
     * Applies the chosen colour to each equipped item that IsBodyClothing accepts. It marks every
     * body colour equal to the chosen one as selected and clears the rest. The change goes to the
     * repository and the editor, but it adds no undo entry and does not raise changeCount.
     */
    private fun doSelectBodyColor(colorDisplayItem: AvatarInventoryColorDisplayItem): Flow<State> =
        flow {
            val state = state as? State.Loaded ?: return@flow
            val newClothing = state.currentlyEquippedClothing.updateIf(
                update = BodyColorApplier(colorDisplayItem),
                predicate = IsBodyClothing,
            )

            val availableBodyColors = state.availableBodyColors.map {
                it.copy(isSelected = it.color == colorDisplayItem.color)
            }

            currentOutfitRepository.setCurrentOutfit(
                newClothing,
                state.currentlyEquippedPet?.toPetEntity()
            )

            avatarEditorService.updateUserAvatar(
                state.localUserId,
                Outfit(newClothing)
            )

            emit(
                state.copy(
                    currentlyEquippedClothing = newClothing,
                    availableBodyColors = availableBodyColors,
                    isFirstTimeOpen = false
                )
            )
        }

    /**
     * Chosen from the selected group in doSelectClothingGroup. Pets, NftOutfits, SavedOutfits and
     * Skin each have their own mode, and every other group uses Clothing.
     */
    enum class DisplayMode {
        /** Displays body color options */
        BodyColors,

        /** Displays clothing categories and items per category */
        Clothing,

        /** Displays pets */
        Pets,

        /** Displays nft outfit options */
        Nft,

        /** Displays outfit options to choose from */
        SavedOutfits
    }

    /**
     * Equips or unequips one item. outfitService.equipItem builds the new outfit from the current
     * items, the editor shows it, and an undo entry with the unchanged pet is pushed. changeCount
     * goes up by one. The state is emitted before currentOutfitRepository is updated.
     */
    private fun doSelectClothing(
        clothing: Clothing,
        isEquipped: Boolean,
    ): Flow<State> = flow {
        val s = state as? State.Loaded ?: return@flow

        if (!isEquipped) {
            labelDisplayFlow.tryEmit(clothing)
        }

        val outfit = outfitService.equipItem(
            clothing,
            s.currentlyEquippedClothing,
            !isEquipped,
        )

        avatarEditorService.updateUserAvatar(
            s.localUserId,
            outfit,
        )

        // The deque is changed in place, and copy() hands the same instance to the new state, so
        // states built from one another share it. isUndoAvailable is computed when the new state
        // is built, which is after this push.
        s.undoActions.addFirst(
            UndoAction(
                outfit,
                s.currentlyEquippedPet,
            )
        )

        val newState = s.copy(
            currentlyEquippedClothing = outfit.items,
            changeCount = s.changeCount + 1,
            isReloading = false,
        )
        emit(newState)

        currentOutfitRepository.setCurrentOutfit(
            outfit.items,
            s.currentlyEquippedPet?.toPetEntity(),
        )
    }

    /**
     * The editor, the repository and the undo deque all receive the resolved pet, which is null
     * when unequipping. The undo entry carries the unchanged clothing. changeCount is not raised,
     * and petDisplayItems keep their existing flags.
     */
    private fun doSelectPet(
        pet: Pet,
    ): Flow<State> = flow {
        val s = state as? State.Loaded ?: return@flow

        // Selecting the pet that is already equipped removes it
        val newPet = when (pet.selectionKey()) {
            s.currentlyEquippedPet?.selectionKey() -> null
            else -> pet
        }

        showPet(
            entity = newPet?.toPetEntity(),
            userId = s.localUserId,
        )

        currentOutfitRepository.setCurrentOutfit(
            s.currentlyEquippedClothing,
            newPet?.toPetEntity(),
        )

        s.undoActions.addFirst(
            UndoAction(
                outfit = Outfit(s.currentlyEquippedClothing),
                pet = newPet,
            )
        )

        val newState = s.copy(
            currentlyEquippedPet = newPet,
        )

        emit(newState)
    }

    /**
     * A non-null entity shows that pet with the given user in the editor layer; null hides the
     * pets there.
     */
    private suspend fun showPet(entity: PetEntity?, userId: String) {
        if (entity != null) {
            avatarEditorService.showPetInAvatarEditorLayer(entity, userId)
        } else {
            avatarEditorService.hidePetsInAvatarEditorLayer()
        }
    }

    /**
     * Switching groups moves and zooms the avatar, builds the group's colour list and refetches
     * owned clothing for the group. isReloading is true only when the group actually changed.
     */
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

        // Skin is checked first, then the hair groups, then the face groups; Pets, NFT and every
        // other group use the default zoom.
        val zoom = when {
            selectedGroup == ClothingGroup.Skin -> AvatarZoom.Skin
            groupThatShowHair.contains(selectedGroup) -> AvatarZoom.Hair
            groupThatShowFace.contains(selectedGroup) -> AvatarZoom.Face
            else -> AvatarZoom.Default
        }

        val xZoom = s.width
        val yZoom = s.height
        // Target points are fractions of the size given to Init. With width 1080 and height 1920,
        // Hair moves to (540, 384) at zoom 1.4, Face and Skin move to (540, 0) at 1.8, and Default
        // moves to (540, 960) at 0.8.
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

        // For Mouth the list starts with the neutral colour, which doHandleCategoryColorSelected
        // offsets by shifting indices down one. Only the body-colour and clothing modes receive
        // the group's colours; the pet, NFT and saved-outfit modes get an empty list.
        val bodyColors = buildList {
            fun addColor(color: Int) {
                add(BackgroundColor(color))
            }
            if (selectedGroup == ClothingGroup.Mouth) {
                addColor(colorsProvider.neutralColor)
            }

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
        avatarEditorService.moveAvatar(s.localUserId, moveAvatar, routeTo, zoomLevel, true)

        // Compared before the state changes, so reselecting the same group still refetches but
        // leaves isReloading false.
        val hasChanged = s.activeClothingGroup != selectedGroup

        // The type filter is cleared because it belongs to the previous group; keeping it would
        // filter the new group's items by a type it may not have.
        val filter = s.currentClothingFilter.copy(group = selectedGroup, typeFilter = null)
        val currentlyProcessedSortOrder = s.sortOrder
        // Clothing is fetched even when the new mode shows pets, NFT or saved outfits.
        val items = closetService.fetchOwnedClothing(
            filter = filter,
            sortOrder = currentlyProcessedSortOrder,
        )
        val list = generateClothingDisplayItems(
            equipped = s.currentlyEquippedClothing,
            items = items,
        )

        val newState = s.copy(
            currentCategoryCachedClothing = items,
            currentClothingFilter = filter,
            activeClothingGroup = selectedGroup,
            displayMode = displayMode,
            currentCategoryColors = bodyColors,
            clothingDisplayItems = list,
            isReloading = hasChanged,
        )

        emit(newState)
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
        // The editor is prepared before any data is fetched. The avatar is shown in its starting
        // outfit and facing, and the background is set, with the last flag true only for the
        // outfit-of-the-day picker. Then the equipped pet is shown, or pets are hidden.
        val equippedPet = petService.getEquippedPet()
        val avatarId = localUserService.getLocalUserId()
        avatarEditorService.showAvatarEditorLayer(
            listOf(avatarId),
            listOf(Outfit(equippedOutfit)),
        )
        avatarEditorService.rotateAvatar(
            avatarId,
            getAvatarDirection(config)
        )
        avatarEditorService.setBackground(
            bgColor,
            true,
            config is ClosetConfig.OutfitOfTheDayPicker,
        )

        if (equippedPet != null) {
            avatarEditorService.showPetInAvatarEditorLayer(equippedPet.toPetEntity(), avatarId)
        } else {
            avatarEditorService.hidePetsInAvatarEditorLayer()
        }
        // Temporary items are inserted before the first fetch below, and close() removes them.
        closetService.insertTemporaryItems()

        // fill data
        val defaultClothingFilter =
            ClothingFilter(group = ClothingGroup.All, exclusions = ClothingExclusions(true, false, false, emptyList()))
        val defaultPetFilter = PetFilter()
        // Computed from the config; the Loaded state below calls getDefaultSortOrder(config) again
        // for its sortOrder.
        val defaultClothingSortOrder = getDefaultSortOrder(config)
        val ownedClothing =
            closetService.fetchOwnedClothing(defaultClothingFilter, defaultClothingSortOrder)
        // NFT outfits are fetched only here; no other handler updates nfts.
        val ownedOutfits = nftOutfitService.getOwnedOutfits().map { NftOutfitDisplayItem(it, avatarId) }
        val pets = closetService.fetchOwnedPets(defaultPetFilter).map { AvatarInventoryPetDisplayItem(it) }

        // The skin colour is the active palette of the Body-type item in the outfit. A skin is
        // selected when its position in the available list equals that palette value. A palette of
        // 2 selects the third colour, and an outfit with no Body item selects none.
        val skinColor = equippedOutfit.firstOrNull { it.shoppable.type == ClothingType.Body }?.activePalette
        val skins = descriptorService.getAvailableSkinColors()
            .mapIndexed { index, color ->
                AvatarInventoryColorDisplayItem(
                    color = color,
                    index = index,
                    isSelected = skinColor?.value == index,
                )
            }

        // The repository holds the starting outfit before OutfitObserver is launched with this
        // view model.
        currentOutfitRepository.setCurrentOutfit(equippedOutfit, equippedPet?.toPetEntity())
        launch {
            OutfitObserver(this@ClosetViewModel).run()
        }
        // The starting outfit and pet are the deque's only entry, so undo stays unavailable until
        // a selection pushes another.
        val undos = LinkedList<UndoAction>().apply {
            offer(
                UndoAction(
                    outfit = Outfit(equippedOutfit),
                    pet = equippedPet,
                )
            )
        }

        // The picker starts from cleared outfit-of-the-day settings and announces its outfit of
        // the day once.
        if (config is ClosetConfig.OutfitOfTheDayPicker) {
            outfitOfTheDayRepository.clearSettings()
            outfitOfTheDayInfoDisplayFlow.tryEmit(config.outfitOfTheDay)
        }
        // The category colours start empty. The initial clothing display items are built from the
        // equipped outfit and the owned clothing.
        emit(
            State.Loaded(
                config = config,
                localUserId = avatarId,
                currentlyEquippedClothing = equippedOutfit,
                currentlyEquippedPet = equippedPet,
                currentCategoryCachedClothing = ownedClothing,
                currentClothingFilter = defaultClothingFilter,
                currentPetFilter = defaultPetFilter,
                sortOrder = getDefaultSortOrder(config),
                nfts = ownedOutfits,
                availableClothingCategories = closetService.getVisibleClosetCategories(),
                activeClothingGroup = ClothingGroup.All,
                displayMode = DisplayMode.Clothing,
                currentCategoryColors = emptyList(),
                availableBodyColors = skins,
                clothingDisplayItems = generateClothingDisplayItems(equippedOutfit, ownedClothing),
                petDisplayItems = pets,
                undoActions = undos,
                bgColor = bgColor,
                height = height,
                width = width,
            )
        )
    }

  /**
   * The starting outfit depends on the config. It is the user's saved outfit, random clothes for
   * the outfit-of-the-day picker, or the theme's outfit for a style challenge.
   */
  private suspend fun getInitialOutfit(): List<Clothing> = when (config) {
    is ClosetConfig.Default -> outfitService.getOutfit()
    is ClosetConfig.OutfitOfTheDayPicker -> closetService.getRandomInitialClothes()
    is ClosetConfig.StyleChallengeOutfitPicker -> getEventOutfit(config.themeIndex)
  }

  // Falls back to the user's own outfit when the theme has no outfit or an empty one.
  private suspend fun getEventOutfit(themeIndex: Int): List<Clothing> {
    val eventOutfit = eventService.getOutfitForThemeIndex(themeIndex)?.items ?: emptyList()
    if (eventOutfit.isNotEmpty()) {
      return eventOutfit
    }
    return outfitService.getOutfit()
  }

  /**
   * Shows the avatar again in the currently equipped clothing, and no state is emitted. Outside
   * the outfit-of-the-day picker only the stored background is restored. In the picker the stored
   * setting decides: Empty restores facing and the stored background, while Save applies its saved
   * background and, when it has an emote, poses the avatar at the saved frame.
   */
  private fun doShowAvatar(): Flow<State> = flow {
    val loaded = state as? State.Loaded ?: return@flow
    val localUserId = loaded.localUserId
    avatarEditorService.showAvatarEditorLayer(
        listOf(localUserId),
        listOf(Outfit(loaded.currentlyEquippedClothing)),
    )
    if (config !is ClosetConfig.OutfitOfTheDayPicker) {
      avatarEditorService.setBackground(loaded.bgColor, true, false)
      return@flow
    }
    when (val setting = outfitOfTheDayRepository.settings.value) {
      OutfitOfTheDaySetting.Empty -> {
        avatarEditorService.rotateAvatar(localUserId, getAvatarDirection(config))
        avatarEditorService.setBackground(loaded.bgColor, true, true)
      }
      is OutfitOfTheDaySetting.Save -> {
        avatarEditorService.setBackground(setting.backgroundColor, true, true)
        // A setting saved with no emote has no pose to apply.
        val emoteId = setting.emoteId ?: return@flow
        // Waits 100 ms after setting the background before the lookup. The saved frame is a ratio,
        // which is turned into a frame time for this emote and avatar and then applied with the
        // saved direction.
        delay(100L)
        val frameTime = avatarEditorService.getAvatarAnimationFrameTimeFromFrameRatio(
            localUserId,
            emoteId,
            setting.emoteFrame,
        )
        avatarEditorService.setAvatarAnimationWithFrameTime(frameTime, emoteId, setting.direction, localUserId)
      }
      else -> Unit
    }
  }

  /**
   * Has no Loaded check, so the editor is dismissed whatever the state; nothing is emitted.
   */
  private fun doHideAvatar(): Flow<State> = flow {
    avatarEditorService.dismissAvatarEditor()
  }

  /**
   * The cleanup is launched before super.close(). It removes the items inserted in doInit and
   * clears the Closet status set when the view model started.
   */
  override fun close() {
    // Runs outside the view model's scope so the cleanup survives closing.
    GlobalScope.launch {
      closetService.removeTemporaryItems()
      roomService.setUserStatus(UserStatusType.Closet, false)
    }
    super.close()
  }

  /**
   * Marks each closet item as equipped when its clothing id is among the equipped ids. The third
   * flag is always true, and the lock state comes from the item. Example: equipped ids {a, b} and
   * items [a, c] give a equipped and c not. Building the id set once keeps each lookup
   * constant-time.
   */
  private fun generateClothingDisplayItems(
      equipped: List<Clothing>,
      items: List<ClosetItem>,
  ): List<AvatarInventoryDisplayItem> {
    val equippedIds = equipped.map { it.id }.toSet()
    return items.map { item ->
      AvatarInventoryDisplayItem(item.clothing, equippedIds.contains(item.clothing.id), true, item.isLocked)
    }
  }

  /**
   * Sets isEquipped on each item whose pet selection key equals the given pet's and clears it on
   * the rest. With a null pet the comparison is against null, so only an item whose own key is
   * null would be marked.
   */
  private fun List<AvatarInventoryPetDisplayItem>.withEquippedPet(
      pet: Pet?,
  ): List<AvatarInventoryPetDisplayItem> = map { item ->
    item.copy(pet = item.pet.copy(isEquipped = item.pet.selectionKey() == pet?.selectionKey()))
  }

  /**
   * One value per public call, plus ChangeOutfit, which has no public wrapper in this class and
   * carries an outfit and pet entity to apply.
   */
  sealed class Input {
    data class Init(
      val bgColor: Int,
      val width: Int,
      val height: Int,
    ) : Input()

    object ClearFilters : Input()

    object HideAvatar : Input()

    object InvalidateChangeState : Input()

    object Refresh : Input()

    object Save : Input()

    object SaveOutfitOfTheDay : Input()

    data class Search(val query: String?) : Input()

    data class SelectBodyColor(val color: AvatarInventoryColorDisplayItem) :
        Input()

    data class SelectCategoryColor(val colorIndex: Int) : Input()

    data class SelectClothing(val clothing: Clothing, val isEquipped: Boolean) :
        Input()

    data class SelectClothingGroup(val group: ClothingGroup) : Input()

    data class SelectFilterClothingType(val type: ClothingFilterType) :
        Input()

    data class SelectFilterColors(val colors: Set<ColorTag>) : Input()

    data class SelectFilterGender(val gender: Gender) : Input()

    data class SelectNftOutfit(val outfit: NftOutfit) : Input()

    data class SelectPet(val pet: Pet) : Input()

    data class SelectSortOrder(val sortOrder: ClothingSortOrder) : Input()

    object ShowAvatar : Input()

    object ToggleStarredFilter : Input()

    object Undo : Input()

    data class ChangeOutfit(
      val outfit: List<Clothing>,
      val petEntity: PetEntity?,
    ) :
        Input()
  }

  /**
   * Result of the last save. OutfitSaved carries the config and the saved outfit, and
   * InvalidateChangeState resets the field to null.
   */
  sealed class OutfitChangeState {
    data class OutfitSaved(val config: ClosetConfig, val outfit: Outfit) :
        OutfitChangeState()

    object OutfitSaveError : OutfitChangeState()
  }

    /**
     * Idle until Init emits the first Loaded. After that every handler builds new states with
     * copy(), so any field a copy does not name keeps its value.
     */
    sealed class State {
        object Idle : State()
        /**
         * changeCount counts clothing taps since the last Default save and is reported with that
         * save. isUndoAvailable needs more than one entry because the head is always the outfit
         * now shown.
         */
        data class Loaded(
            /** Configuration to define the use case for this View Model */
            val config: ClosetConfig,

            // Avatar base information
            val bgColor: Int,
            val width: Int,
            val height: Int,

            val localUserId: String,

            // User's currently equipped items
            val currentlyEquippedClothing: List<Clothing>,
            val currentlyEquippedPet: Pet?,

            // Items in the currently selected category (cache for filtering)
            val currentCategoryCachedClothing: List<ClosetItem>,
            val currentClothingFilter: ClothingFilter,

            val currentPetFilter: PetFilter,

            val sortOrder: ClothingSortOrder,

            // User's NFTs
            val nfts: List<NftOutfitDisplayItem>,

            /** All available clothing categories */
            val availableClothingCategories: List<ClothingGroup>,

            /** The currently selected category */
            val activeClothingGroup: ClothingGroup,

            val displayMode: DisplayMode,

            val currentCategoryColors: List<BackgroundColor>,

            /** All available body colors to display */
            val availableBodyColors: List<AvatarInventoryColorDisplayItem>,

            // All clothing loaded in the current filtered category
            val clothingDisplayItems: List<AvatarInventoryDisplayItem>,

            // All pets loaded based on the current category
            val petDisplayItems: List<AvatarInventoryPetDisplayItem>,

            // current avatar outfit update state
            val outfitChangeState: OutfitChangeState? = null,
            // changes made by the user to the avatar
            val changeCount: Int = 0,
            val undoActions: Deque<UndoAction> = LinkedList(),

            /** Whether to scroll to the list top */
            val scrollToTop: Boolean = false,
            val isFirstTimeOpen: Boolean = true,
            val isReloading: Boolean = false,
            val showNftImported: Boolean = false,
            val starredFilterChanged: Boolean = false,
        ) : State() {
            // Evaluated once, when the state is created
            val isUndoAvailable: Boolean = undoActions.size > 1

            /**
             * The outfit-of-the-day picker defaults to sorting by type and every other config to
             * last use. areFiltersActive counts any other sort order as an active filter,
             * alongside active clothing or pet filters.
             */
            val defaultSortOrder: ClothingSortOrder
                get() =
                    if (config is ClosetConfig.OutfitOfTheDayPicker) ClothingSortOrder.Type else ClothingSortOrder.LastUsed

            fun areFiltersActive() = currentClothingFilter.isActive || currentPetFilter.isActive || sortOrder != defaultSortOrder
        }
    }

    /**
     * One undo step, holding the outfit and pet as they were after a change; doUndo destructures
     * it into those two.
     */
    data class UndoAction(val outfit: Outfit, val pet: Pet?)
}
