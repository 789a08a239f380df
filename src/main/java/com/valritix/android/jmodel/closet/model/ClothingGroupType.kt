/*
 * Clothing group categories with their numeric codes, and a lookup by constant name. An unknown
 * name falls back to All.
 */
package com.valritix.android.jmodel.closet.model

import androidx.annotation.Keep

/**
 * The special groups have negative codes, All is 0, and individual clothing groups run from 1 to
 * 14.
 */
enum class ClothingGroupType(private val category: Int) {
    ClothingGroupType_Pets(-3),
    ClothingGroupType_NftOutfits(-2),
    ClothingGroupType_SavedOutfits(-1),

    //Clothing Groups
    ClothingGroupType_All(0),
    ClothingGroupType_Skin(1),
    ClothingGroupType_Hair(2),
    ClothingGroupType_HairBack(3),
    ClothingGroupType_Eyes(4),
    ClothingGroupType_Eyebrows(5),
    ClothingGroupType_Nose(6),
    ClothingGroupType_Mouth(7),
    ClothingGroupType_Extras(8),
    ClothingGroupType_Top(9),
    ClothingGroupType_Bottom(10),
    ClothingGroupType_FullBody(11),
    ClothingGroupType_Accessory(12),
    ClothingGroupType_Shoe(13),
    ClothingGroupType_Aura(14);

    @Keep
    private val clothingGroupTypeName: String = name

    companion object {
        @Keep
        @JvmStatic
        fun getClothingGroupTypeByName(name: String): ClothingGroupType {
            return try {
                ClothingGroupType.valueOf(name)
            } catch (e: Throwable) {
                ClothingGroupType_All
            }
        }
    }
}
