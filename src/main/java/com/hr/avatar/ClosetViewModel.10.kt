package com.hr.avatar

import com.hr.models.BackgroundColor
import com.hr.models.Clothing
import com.hr.models.Outfit
import com.hr.models.Pet
import com.hr.models.closet.ClosetItem
import com.hr.models.closet.ClothingFilter
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.closet.PetFilter
import com.hr.models.inventory.ClothingGroup
import com.hr.nft.NftOutfitDisplayItem
import com.dorlaren.mvi.Mvi
import java.util.Deque
import java.util.LinkedList

/**
 * Takes Input events and emits State. The config passed in decides the use case and the default
 * sort order.
 */
class ClosetViewModel(private val config: ClosetConfig) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>() {

    // View type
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
     * Idle holds no data. Every field the closet screen uses lives in Loaded.
     */
    sealed class State {
        object Idle : State()
        /**
         * copy() reuses the same undoActions deque, so pushing to it affects every copy.
         * isUndoAvailable does not update after such a push; it needs more than one entry at
         * construction.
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
            val scrollToTop: Boolean = false
        ) : State() {
            // Evaluated once, when the state is created
            val isUndoAvailable: Boolean = undoActions.size > 1

            /**
             * A getter, so it follows the current config. OutfitOfTheDayPicker sorts by Type;
             * every other config sorts by LastUsed.
             */
            val defaultSortOrder: ClothingSortOrder
                get() =
                    if (config is ClosetConfig.OutfitOfTheDayPicker) ClothingSortOrder.Type else ClothingSortOrder.LastUsed

            /**
             * Filters count as active when either filter reports active or the sort differs from
             * the config's default, so a non-default sort alone counts as an active filter.
             */
            fun areFiltersActive() = currentClothingFilter.isActive() || currentPetFilter.isActive() || sortOrder != defaultSortOrder
        }
    }

    /**
     * One undo step: the outfit and pet to restore. The pet may be null when none is equipped.
     */
    data class UndoAction(val outfit: Outfit, val pet: Pet?)

}
