/*
 * Numbers inventory clothing groups, with negative codes for pets and outfit collections and zero
 * for All, and adds checks that classify each group.
 */
package com.hr.models.inventory

enum class ClothingGroup(private val value: Int) {
    Pets(-3),
    NftOutfits(-2),
    SavedOutfits(-1),
    All(0),
    Skin(1),
    Hair(2),
    HairBack(3),
    Eyes(4),
    Eyebrows(5),
    Nose(6),
    Mouth(7),
    Extras(8),
    Top(9),
    Bottom(10),
    FullBody(11),
    Accessory(12),
    Shoe(13),
    Aura(14);

    /**
     * False only for the three negative-coded groups; All counts as a clothing category.
     */
    val isClothingCategory: Boolean
        get() = this != NftOutfits && this != SavedOutfits && this != Pets

    val isClothingOrPetsCategory: Boolean
        get() = this != NftOutfits && this != SavedOutfits
}
