/*
 * Builds the item picker's list of what the local user owns and searches within it.
 * getAllOwnedItems reads emotes, clothing, furniture and pets, drops boost items, and splits each
 * stack into single-copy display entries, then adds the active grab item ids. searchForItems takes
 * such a result, sends each category's ids to the matching descriptor or pet search, and merges
 * the matches into one set.
 */
package com.valritix.android.bridge

import com.valritix.android.commonui.utils.DesignUtils
import com.hr.inventoryItemPicker.OwnedInventoryItems
import com.hr.inventoryItemPicker.OwnedInventoryItemsService
import com.hr.models.DeployedAmount
import com.hr.models.DescriptorId
import com.hr.models.OwnedAmount
import com.hr.models.WornAmount
import com.hr.models.closet.AccountBoundFilter
import com.hr.models.closet.DescriptorIdFilter
import com.hr.models.closet.PetFilter
import com.hr.models.closet.QueryFilter
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import com.hr.pet.PetService
import com.hr.sellItems.DisplayOwnedItem
import kotlinx.coroutines.rx2.await

class OwnedInventoryItemsServiceImpl(
    private val localUserBridge: LocalUserBridge,
    private val eventBridge: EventBridge,
    private val descriptorBridge: DescriptorBridge,
    private val shopBridge: ShopBridge,
    private val petService: PetService,
) : OwnedInventoryItemsService {

    override suspend fun getAllOwnedItems(): OwnedInventoryItems {
        // Boost items are left out; every owned copy becomes its own display item
        val boostDescriptorIds = eventBridge.getAllBoostDescriptorIds().await().toSet()
        // Unlike clothing and furniture, the emote query returns its list without an await. The
        // copies come from availableAmount, so a stack with 3 available yields three entries with
        // ownedAmount 1, and a stack with 0 available yields none.
        val emotes = localUserBridge.getOwnedEmoteItems(InventoryFilter.IncludeTradable, InventorySort.InUse)
            .map { it.toEmote() }
            .filter { it.id.value !in boostDescriptorIds }
            .flatMap { emote ->
                (0 until emote.availableAmount.value).map {
                    DisplayOwnedItem.EmoteDisplayItem(emote = emote.copy(ownedAmount = OwnedAmount(1)))
                }
            }
        val clothing = localUserBridge.getOwnedClothingItems(InventoryFilter.IncludeTradable, InventorySort.InUse).await()
            .map { it.toClothing() }
            .filter { it.id.value !in boostDescriptorIds }
            .flatMap { clothing ->
                (0 until clothing.availableAmount.value).map {
                    // The worn count is reset to 0 so that each single copy stands on its own.
                    DisplayOwnedItem.ClothingDisplayItem(clothing.copy(ownedAmount = OwnedAmount(1), wornAmount = WornAmount(0)))
                }
            }
        val furniture = localUserBridge.getOwnedFurnitureItems(InventoryFilter.IncludeTradable, InventorySort.InUse).await()
            .map { it.toFurniture() }
            .filter { it.id.value !in boostDescriptorIds }
            .flatMap { furniture ->
                (0 until furniture.availableAmount.value).map {
                    // The deployed count is reset to 0 for the same reason.
                    DisplayOwnedItem.FurnitureDisplayItem(furniture.copy(ownedAmount = OwnedAmount(1), deployedAmount = DeployedAmount(0)))
                }
            }
        // Pets come from the pet service with the same account-bound filter that searchForItems
        // uses. Their id is compared directly, not through value.
        val pets = petService.getOwnedPetsFiltered(
            filter = PetFilter(
                accountBoundFilter = AccountBoundFilter(false)
            )
        )
            .filter { it.id !in boostDescriptorIds }
            .flatMap { pet ->
                (0 until pet.availableAmount.value).map {
                    DisplayOwnedItem.PetDisplayItem(pet.copy(ownedAmount = OwnedAmount(1), isEquipped = false))
                }
            }
        // If the grab fetch fails, an empty list is used, so the owned items are still returned.
        val grabIds = runCatching { shopBridge.fetchActiveGrabItemIds() }.getOrElse { emptyList() }
        return OwnedInventoryItems(clothing, furniture, emotes, pets, grabIds)
    }

    override suspend fun searchForItems(
        query: String,
        ownedItems: OwnedInventoryItems
    ): Set<DescriptorId> {
        // The display lists hold one entry per copy, so an id can repeat. A stack of 3 sends the
        // same id three times.
        val allClothingIds = ownedItems.clothing.map { it.clothing.id.value }
        val allFurnitureIds = ownedItems.furniture.map { it.furniture.id.value }
        val allEmoteIds = ownedItems.emotes.map { it.emote.id.value }
        val allPetIds = ownedItems.pets.map { it.pet.id }
        val clothingIds = descriptorBridge.searchClothing(
            query,
            allClothingIds.toTypedArray()
        )
        val furnitureIds = descriptorBridge.searchFurniture(
            query,
            allFurnitureIds.toTypedArray()
        )
        val emoteIds = descriptorBridge.searchEmotes(
            query,
            allEmoteIds.toTypedArray()
        )
        // Pets are matched by the pet service rather than the descriptor bridge, and are limited
        // to the owned pet ids by the descriptor id filter.
        val petIds = petService.getOwnedPetsFiltered(
            filter = PetFilter(
                queryFilter = QueryFilter(query),
                accountBoundFilter = AccountBoundFilter(false),
                descriptorIdFilter = DescriptorIdFilter(allPetIds),
            )
        ).map { it.id }
        // Building a set removes repeated ids, both within a category and across categories.
        return (clothingIds + furnitureIds + emoteIds + petIds).map { DescriptorId(it) }.toSet()
    }

    /**
     * The dp value is widened to Float for DesignUtils.dp2px, which returns the pixel count as an
     * Int.
     */
    override fun dpToPx(dp: Int): Int = DesignUtils.dp2px(dp.toFloat())
}
