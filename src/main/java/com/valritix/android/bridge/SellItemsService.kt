/*
 * Implements the sell-items view model's service on top of the user, room, shop and descriptor
 * bridges. getAllOwnedItems expands each sellable owned stack into one display item per available
 * unit. searchForItems and sellItems then work on those per-unit lists. Clothing, furniture and
 * emotes follow three similar pipelines that differ in which amounts are reset and which items are
 * filtered out.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.models.DeployedAmount
import com.hr.models.DescriptorId
import com.hr.models.FurnitureType
import com.hr.models.OwnedAmount
import com.hr.models.Query
import com.hr.models.User
import com.hr.models.WornAmount
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import com.hr.sellItems.DisplayOwnedItem
import com.hr.sellItems.DisplayOwnedItem.ClothingDisplayItem
import com.hr.sellItems.DisplayOwnedItem.EmoteDisplayItem
import com.hr.sellItems.DisplayOwnedItem.FurnitureDisplayItem
import com.hr.sellItems.SellItemsViewModel
import kotlinx.coroutines.rx2.await

class SellItemsService(
    private val localUserBridge: LocalUserBridge,
    private val roomBridge: RoomBridge,
    private val shopBridge: ShopBridge,
    private val descriptorBridge: DescriptorBridge
) : SellItemsViewModel.SellItemsService {

    override suspend fun getAllOwnedItems(): SellItemsViewModel.SellItemsService.OwnedItems {
        // Unlike clothing and furniture, the emote query is not awaited here. Each stack is mapped
        // to a domain emote before it is expanded.
        val emotes = localUserBridge
            .getOwnedEmoteItems(InventoryFilter.IncludeSellable, InventorySort.InUse)
            .map { it.toEmote() }
            .flatMap { emote ->
                (1..emote.availableAmount.value).map { EmoteDisplayItem(emote.copy(ownedAmount = OwnedAmount(1))) }
            }

        val clothings = localUserBridge
            .getOwnedClothingItems(InventoryFilter.IncludeSellable, InventorySort.InUse)
            .await()
            .map { it.toClothing() }
            .flatMap { clothing ->
                (1..clothing.availableAmount.value).map { ClothingDisplayItem(clothing.copy(ownedAmount = OwnedAmount(1), wornAmount = WornAmount(0))) }
            }

        val furniture = localUserBridge
            .getOwnedFurnitureItems(InventoryFilter.IncludeSellable, InventorySort.InUse)
            .await()
            .map { it.toFurniture() }
            .filter { it.shoppable.type != FurnitureType.GoldBar && (it.shoppable.attributes.sellPrice?.amount ?: 0) > 0 }
            .flatMap { furni ->
                (1..furni.availableAmount.value).map { FurnitureDisplayItem(furni.copy(ownedAmount = OwnedAmount(1), deployedAmount = DeployedAmount(0))) }
            }


        return SellItemsViewModel.SellItemsService.OwnedItems(
            clothing = clothings,
            furniture = furniture,
            emotes = emotes
        )
    }

    override suspend fun getSellerUser(userId: String): User {
        // Includes every room user so a user who just joined is found. Throws when the id is not
        // among the current room users.
        val users = roomBridge.fetchRoomUsers(includeAll = true).await()
        return users.first { it.userId == userId }.toUser()
    }


    /**
     * Each search is limited to the ids of the items passed in. Because those items are expanded
     * per unit, an id can repeat in the array once per copy.
     */
    override suspend fun searchForItems(query: Query, items: SellItemsViewModel.SellItemsService.OwnedItems): Set<DescriptorId> {
        val clothingSearchResult = descriptorBridge.searchClothing(
            query.value,
            searchIds = items.clothing.map { it.clothing.id.value }.toTypedArray()
        )

        val furnitureSearchResult = descriptorBridge.searchFurniture(
            query.value,
            searchIds = items.furniture.map { it.furniture.id.value }.toTypedArray()
        )

        val emoteSearchResult = descriptorBridge.searchEmotes(
            query.value,
            searchIds = items.emotes.map { it.emote.id.value }.toTypedArray()
        )

        // Concatenation keeps duplicates, and toSet below collapses them, so an id matched twice
        // or repeated per copy appears once.
        val results = clothingSearchResult + furnitureSearchResult + emoteSearchResult

        return results.map { DescriptorId(it) }.toSet()
    }


    override suspend fun sellItems(list: List<DisplayOwnedItem>): Boolean {
        // mapNotNull drops any display item type that toBridgeGameItemModel does not handle. The
        // Boolean comes from awaiting the shop bridge call.
        return shopBridge.sellItems(list.mapNotNull { it.toBridgeGameItemModel() }.toTypedArray()).await()
    }

    /**
     * Builds one game item with amount 1 per display item, so selling three copies of a stack
     * sends three models. petInfo is always null.
     */
    private fun DisplayOwnedItem.toBridgeGameItemModel(): GameItemModel? = when (this) {
        is ClothingDisplayItem -> GameItemModel(
            gameItemId = clothing.id.value,
            type = GameItemType.GameItemType_Clothing,
            amount = 1,
            accountBound = clothing.accountBound.value,
            tradable = clothing.shoppable.attributes.tradable.value,
            itemMetadata = clothing.itemMetadata.toBridge(),
            petInfo = null
        )
        is FurnitureDisplayItem -> GameItemModel(
            gameItemId = furniture.id.value,
            type = GameItemType.GameItemType_Furniture,
            amount = 1,
            accountBound = furniture.accountBound.value,
            tradable = furniture.shoppable.attributes.tradable.value,
            itemMetadata = furniture.itemMetadata.toBridge(),
            petInfo = null
        )
        is EmoteDisplayItem -> GameItemModel(
            gameItemId = emote.id.value,
            type = GameItemType.GameItemType_Emote,
            amount = 1,
            accountBound = emote.accountBound.value,
            tradable = emote.shoppable.attributes.tradable.value,
            itemMetadata = emote.itemMetadata.toBridge(),
            petInfo = null
        )
        else -> null
    }

}
