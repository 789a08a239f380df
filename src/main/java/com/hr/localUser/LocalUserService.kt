/*
 * Declares the operations callers use on the local user: identity, age and privilege queries,
 * wallet and currency amounts, owned clothing and furniture, outfit edits and inventory change
 * notices. All but four members are suspend functions. The four plain calls are inventoryUpdated,
 * getInventoryUpdates, purchasedFirstIAP and purchaseBefore.
 */
package com.hr.localUser

import com.hr.models.Amount
import com.hr.models.Clothing
import com.hr.models.Currency
import com.hr.models.Furniture
import com.hr.models.Outfit
import com.hr.models.Price
import com.hr.models.Privilege
import com.hr.models.User
import com.hr.models.Wallet
import com.hr.models.inventory.ClothingGroup
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import kotlinx.coroutines.flow.Flow

interface LocalUserService {

    fun inventoryUpdated()

    fun getInventoryUpdates(): Flow<Any>
    fun purchasedFirstIAP()
    fun purchaseBefore(): Boolean
    suspend fun isAdult(): Boolean
    suspend fun getLocalUserId(): String
    suspend fun getLocalUser(): User
    suspend fun getLocalCrewId(): String?
    suspend fun fetchWallet(): Wallet
    suspend fun getUserPrivilege(): Privilege
    suspend fun closetOutfitSaved(outfitItemIds: Array<String>, changeCount: Int)
    suspend fun canAfford(price: Price): Boolean
    /**
     * The IncludeAll filter and None sort are defaults, so callers may omit both arguments.
     */
    suspend fun fetchOwnedClothingItems(
        filter: InventoryFilter = InventoryFilter.IncludeAll,
        sorting: InventorySort = InventorySort.None,
    ): List<Clothing>

    /**
     * Takes the same filter and sort defaults as fetchOwnedClothingItems.
     */
    suspend fun fetchOwnedFurniture(
        filter: InventoryFilter = InventoryFilter.IncludeAll,
        sorting: InventorySort = InventorySort.None,
    ): List<Furniture>
    suspend fun setUserBirthday(userBirthday: String)
    suspend fun getOutfit(): Outfit
    suspend fun getCurrencyAmount(currency: Currency, customCurrencyId: String?): Amount
    suspend fun isMuted(): Boolean
    suspend fun applyColorPaletteToOutfitGroup(
        colorPaletteId: Int,
        clothingGroup: ClothingGroup,
        outfitClothingItems: List<Clothing>,
    ): Outfit
}
