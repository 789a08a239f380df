/*
 * Declares lookups of shop entries for furniture, emotes and clothing by ID string, each result
 * nullable.
 */
package com.hr.inventory

import com.hr.models.ClothingShoppable
import com.hr.models.EmoteShoppable
import com.hr.models.FurnitureShoppable

interface ShoppableProvider {
    fun getFurnitureShoppable(id: String) : FurnitureShoppable?
    fun getEmoteShoppable(id: String) : EmoteShoppable?
    fun getClothingShoppable(id: String) : ClothingShoppable?
}
