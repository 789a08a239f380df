package com.hr.avatar

import com.hr.models.Clothing
import com.hr.models.ClothingFilterType
import com.hr.models.ColorTag
import com.hr.models.Gender
import com.hr.models.NftOutfit
import com.hr.models.Outfit
import com.hr.models.Pet
import com.hr.models.PetEntity
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.inventory.ClothingGroup
import com.dorlaren.mvi.Mvi

/**
 * Screen model for the closet: every user action arrives as an Input and the screen is driven by
 * State, both handled through the Mvi base class.
 */
class ClosetViewModel(private val config: ClosetConfig) : Mvi<Input, State>() {

  sealed class Input {
    /**
     * Carries the background colour and the width and height used when the screen starts; since it
     * is a data class, two Init inputs with equal values compare equal.
     */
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

    /**
     * A null query is allowed.
     */
    data class Search(val query: String?) : Input()

    data class SelectBodyColor(val color: AvatarInventoryColorDisplayItem) :
        Input()

    data class SelectCategoryColor(val colorIndex: Int) : Input()

    /**
     * Carries whether the item is equipped as well as the item itself.
     */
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

    /**
     * Replaces the whole outfit at once; a null petEntity is allowed.
     */
    data class ChangeOutfit(
      val outfit: List<Clothing>,
      val petEntity: PetEntity?,
    ) :
        Input()
  }

  /**
   * Outcome of a save, kept apart from State; a success carries the config and the saved outfit.
   */
  sealed class OutfitChangeState {
    data class OutfitSaved(val config: ClosetConfig, val outfit: Outfit) :
        OutfitChangeState()

    object OutfitSaveError : OutfitChangeState()
  }
}
