/*
 * Declares suspending lookups of clothing types and colors for a clothing group, and of the
 * available skin colors.
 */
package com.hr.inventory

import com.hr.models.BackgroundColor
import com.hr.models.ClothingType
import com.hr.models.inventory.ClothingGroup

interface DescriptorService {

    suspend fun getClothingTypesForGroup(group: ClothingGroup): List<ClothingType>
    suspend fun getColorsForClothingGroup(clothingGroup: ClothingGroup): List<BackgroundColor>

    suspend fun getAvailableSkinColors(): List<BackgroundColor>
}
