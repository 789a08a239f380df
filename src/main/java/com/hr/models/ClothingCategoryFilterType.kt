/*
 * Defines each clothing category's inventory ClothingGroup and the ordered filters offered inside
 * it.
 */
package com.hr.models

import com.hr.models.inventory.ClothingGroup

/**
 * filters is a vararg, so it is held as an Array. Every constant puts Default(null) first, a
 * filter whose name and filterType are both null, followed by one FilterType per ClothingType.
 */
enum class ClothingCategoryFilterType(
  val clothingGroup: ClothingGroup,
  vararg val filters: ClothingFilterType
) {
  /**
   * FacialHair is keyed to ClothingGroup.Eyebrows while offering both FaceHair and Eyebrow
   * filters.
   */
  FacialHair(ClothingGroup.Eyebrows, ClothingFilterType.Default(null), ClothingFilterType.FilterType(ClothingType.FaceHair), ClothingFilterType.FilterType(ClothingType.Eyebrow)),
  Makeup(ClothingGroup.Extras, ClothingFilterType.Default(null), ClothingFilterType.FilterType(ClothingType.Blush), ClothingFilterType.FilterType(ClothingType.Freckle), ClothingFilterType.FilterType(ClothingType.Mole)),
  Bottoms(ClothingGroup.Bottom, ClothingFilterType.Default(null), ClothingFilterType.FilterType(ClothingType.Pants), ClothingFilterType.FilterType(ClothingType.Skirt), ClothingFilterType.FilterType(ClothingType.Shorts)),
  FullBody(ClothingGroup.FullBody, ClothingFilterType.Default(null), ClothingFilterType.FilterType(ClothingType.Dress), ClothingFilterType.FilterType(ClothingType.FullSuit)),
  Shoes(ClothingGroup.Shoe, ClothingFilterType.Default(null), ClothingFilterType.FilterType(ClothingType.Shoes), ClothingFilterType.FilterType(ClothingType.Sock)),
  /**
   * Aura is not offered here, although ClothingCategoryType.Accessories includes it.
   */
  Accessories(ClothingGroup.Accessory, ClothingFilterType.Default(null), ClothingFilterType.FilterType(ClothingType.Earrings), ClothingFilterType.FilterType(ClothingType.Glasses), ClothingFilterType.FilterType(ClothingType.Gloves), ClothingFilterType.FilterType(ClothingType.Handbag), ClothingFilterType.FilterType(ClothingType.Hat), ClothingFilterType.FilterType(ClothingType.Necklace), ClothingFilterType.FilterType(ClothingType.Watch), ClothingFilterType.FilterType(ClothingType.Tattoo))
  ;

  /**
   * The empty companion lets extension functions be written against
   * ClothingCategoryFilterType.Companion.
   */
  companion object;
}
