/*
 * A suspending closet data source that gives visible categories, owned clothing and pets by filter
 * and sort order, random starter clothes, and calls to add or drop temporary items.
 */
package com.hr.avatar

import com.hr.models.Clothing
import com.hr.models.Pet
import com.hr.models.closet.ClosetItem
import com.hr.models.closet.ClothingFilter
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.closet.PetFilter
import com.hr.models.inventory.ClothingGroup

interface ClosetService {

    suspend fun getVisibleClosetCategories(): List<ClothingGroup>

    suspend fun fetchOwnedClothing(
        filter: ClothingFilter,
        sortOrder: ClothingSortOrder
    ): List<ClosetItem>

    suspend fun fetchOwnedPets(filter: PetFilter): List<Pet>

    suspend fun getRandomInitialClothes(): List<Clothing>

    /**
     * Takes no arguments, so which items count as temporary is decided entirely by the
     * implementation.
     */
    suspend fun insertTemporaryItems()

    suspend fun removeTemporaryItems()

}
