/*
 * Declares conversions of item records into clothing, furniture and emote models.
 */
package com.hr.inventory

import com.hr.models.Clothing
import com.hr.models.ClothingItem
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.GameItem

internal interface GameItemMapper {

    /**
     * Unlike the GameItem overload, this one always yields a Clothing.
     */
    fun mapClothing(clothingItemInfo: ClothingItem): Clothing

    fun mapFurniture(gameItemInfo: GameItem): Furniture?

    fun mapEmote(gameItemInfo: GameItem): Emote?

    fun mapClothing(clothingInfo: GameItem): Clothing?
}
