/*
 * Adapts the core closet service to the app's ClosetService interface. Each method runs its core
 * call inside cocosTaskRunner: get where a result comes back, and call for the temporary-item
 * actions. Core results are then converted to app models with the mapper extensions. Clothing
 * conversion uses the DescriptorBridge, and pet conversion needs a descriptor from PetService.
 * Entries that cannot be converted are left out of the returned lists.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toClothing
import com.valritix.android.bridge.mapper.toClothingFilter
import com.valritix.android.bridge.mapper.toClothingGroup
import com.valritix.android.bridge.mapper.toClothingSortOrder
import com.valritix.android.bridge.mapper.toPet
import com.valritix.android.bridge.mapper.toPetFilter
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.closet.ClosetService as CoreClosetService
import com.hr.avatar.ClosetService
import com.hr.models.Clothing
import com.hr.models.Pet
import com.hr.models.closet.ClosetItem
import com.hr.models.closet.ClothingFilter
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.closet.PetFilter
import com.hr.models.inventory.ClothingGroup
import com.hr.pet.PetService

class ClosetServiceImpl(
    private val closetService: CoreClosetService,
    private val petService: PetService,
    private val descriptorBridge: DescriptorBridge,
    private val cocosTaskRunner: CocosTaskRunner
) : ClosetService {

    override suspend fun fetchOwnedClothing(
        filter: ClothingFilter,
        order: ClothingSortOrder
    ): List<ClosetItem> {
        return cocosTaskRunner.get {
            // Filter and sort order are mapped to core types first. An item whose cloth maps to
            // null is dropped, so the result can be shorter than the core list. Each kept item
            // carries its core lock flag.
            closetService.getClosetItems(filter.toClothingFilter(), order.toClothingSortOrder())
                .mapNotNull { item ->
                    item.cloth.toClothing(descriptorBridge)?.let { clothing ->
                        ClosetItem(clothing, item.isLocked)
                    }
                }
        }
    }

    override suspend fun fetchOwnedPets(filter: PetFilter): List<Pet> {
        return cocosTaskRunner.get {
            // A pet whose descriptor lookup returns null is skipped through the labelled return
            // instead of failing the whole list.
            closetService.getClosetPets(filter.toPetFilter()).mapNotNull { gluePet ->
                gluePet.toPet(petService.getPetDescriptor(gluePet.descriptorId) ?: return@mapNotNull null)
            }
        }
    }

    override suspend fun insertTemporaryItems() {
        cocosTaskRunner.call { closetService.insertTemporaryItems() }
    }

    override suspend fun removeTemporaryItems() {
        cocosTaskRunner.call { closetService.removeTemporaryItems() }
    }

    override suspend fun getVisibleClosetCategories(): List<ClothingGroup> {
        return cocosTaskRunner.get {
            closetService.getVisibleClosetTabs().map { it.toClothingGroup() }
        }
    }

    override suspend fun getRandomInitialClothes(): List<Clothing> {
        throw UnsupportedOperationException()
    }
}
