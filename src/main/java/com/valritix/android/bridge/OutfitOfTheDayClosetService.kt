/*
 * Adapts a native closet service to the app's ClosetService interface by running every native call
 * through cocosTaskRunner and converting arguments and results between native and app models.
 * Value-returning methods use get, and the temporary-item methods use call, which yields no
 * result. Clothing is converted with descriptorBridge, and any item whose conversion gives null is
 * dropped, so the returned lists can be shorter than the native ones. Pets are not supported here.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toClothing
import com.valritix.android.bridge.mapper.toClothingFilter
import com.valritix.android.bridge.mapper.toClothingGroup
import com.valritix.android.bridge.mapper.toClothingSortOrder
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.quest.OutfitOfTheDayClosetService as nativeClosetService
import com.hr.avatar.ClosetService
import com.hr.models.Clothing
import com.hr.models.Pet
import com.hr.models.closet.ClosetItem
import com.hr.models.closet.ClothingFilter
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.closet.PetFilter
import com.hr.models.inventory.ClothingGroup

class OutfitOfTheDayClosetService(
    private val closetService: nativeClosetService,
    private val descriptorBridge: DescriptorBridge,
    private val cocosTaskRunner: CocosTaskRunner
) : ClosetService {

    /**
     * Filter and order are converted to native form before the call, and each surviving item keeps
     * its native lock flag.
     */
    override suspend fun fetchOwnedClothing(filter: ClothingFilter, order: ClothingSortOrder): List<ClosetItem> = cocosTaskRunner.get {
        closetService.getClosetItems(filter.toClothingFilter(), order.toClothingSortOrder())
            .mapNotNull { closetItem ->
                // Items whose clothing can't be mapped are skipped
                closetItem.cloth.toClothing(descriptorBridge)?.let {
                    ClosetItem(
                        clothing = it,
                        isLocked = closetItem.isLocked
                    )
                }
            }
    }

    override suspend fun fetchOwnedPets(filter: PetFilter): List<Pet> {
        // The filter is ignored, and every call returns an empty list.
        return emptyList()
    }

    override suspend fun insertTemporaryItems() {
        // Runs on the same task runner as the fetch methods but returns nothing to the caller.
        cocosTaskRunner.call {
            closetService.insertTemporaryItems()
        }
    }

    override suspend fun removeTemporaryItems() {
        cocosTaskRunner.call {
            closetService.removeTemporaryItems()
        }
    }

    override suspend fun getVisibleClosetCategories(): List<ClothingGroup> = cocosTaskRunner.get {
        // Each visible native tab becomes one ClothingGroup, keeping the native order and count.
        closetService.visibleClosetTabs.map {
            it.toClothingGroup()
        }
    }

    override suspend fun getRandomInitialClothes(): List<Clothing> = cocosTaskRunner.get {
        // As in fetchOwnedClothing, clothes that map to null are skipped.
        closetService.randomInitialClothes()
            .mapNotNull {
                it.toClothing(descriptorBridge)
            }
    }

}
