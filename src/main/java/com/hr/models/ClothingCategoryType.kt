/*
 * Maps each clothing category to the ClothingTypes it covers.
 */
package com.hr.models

enum class ClothingCategoryType(vararg val clothingTypes: ClothingType) {
  /**
   * All passes no types, so its clothingTypes array is empty.
   */
  All,
  Hair(ClothingType.HairFront, ClothingType.HairBack),
  FacialHair(ClothingType.FaceHair, ClothingType.Eyebrow),
  Eyes(ClothingType.Eye),
  Nose(ClothingType.Nose),
  Mouth(ClothingType.Mouth),
  Makeup(ClothingType.Blush, ClothingType.Freckle, ClothingType.Mole),
  Top(ClothingType.Shirt),
  Bottoms(ClothingType.Pants, ClothingType.Skirt, ClothingType.Shorts),
  FullBody(ClothingType.Dress, ClothingType.FullSuit),
  Shoes(ClothingType.Shoes, ClothingType.Sock),
  /**
   * Bag, Body, Jacket and Lash appear in no category of this enum.
   */
  Accessories(ClothingType.Earrings, ClothingType.Glasses, ClothingType.Gloves, ClothingType.Handbag, ClothingType.Hat, ClothingType.Necklace, ClothingType.Watch, ClothingType.Tattoo, ClothingType.Aura)
}
