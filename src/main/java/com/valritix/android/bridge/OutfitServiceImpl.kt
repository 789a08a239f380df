/*
 * Implements the app-facing outfit service on top of native inventory and outfit objects. Setting
 * and reading the outfit run on the Cocos task runner. Equipping and unequipping go through the
 * local user bridge, whose Rx results are awaited as suspend calls. Outfit changes from the
 * notifier are exposed as a Flow whose subscription lasts as long as its collector.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toClothing
import com.valritix.android.bridge.mapper.toClothingItem
import com.valritix.android.bridge.mapper.toPetItem
import com.valritix.android.gluecodium.inventory.AvatarOutfitContents
import com.valritix.android.gluecodium.inventory.InventoryRepository
import com.valritix.android.gluecodium.inventory.LocalUserOutfitNotifier
import com.valritix.android.jmodel.closet.model.toBridge
import com.hr.inventory.OutfitService
import com.hr.models.Clothing
import com.hr.models.Outfit
import com.hr.models.Pet
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class OutfitServiceImpl(
    private val inventoryRepository: InventoryRepository,
    private val descriptorBridge: DescriptorBridge,
    private val outfitService: com.valritix.android.gluecodium.inventory.OutfitService,
    private val localUserOutfitNotifier: LocalUserOutfitNotifier,
    private val localUserBridge: LocalUserBridge
) : OutfitService {

    /**
     * Suspends until changeOutfit's callback reports success; the continuation is resumed with
     * that flag, so the caller gets the native result rather than a local guess.
     */
    override suspend fun setOutfit(
        contents: List<Clothing>,
        pet: Pet?
    ) = suspendCancellableCoroutine<Boolean> { continuation ->
        // The native outfit service must be called on the Cocos thread
        BridgeModule.cocosTaskRunner().postTask {
            outfitService.changeOutfit(
                AvatarOutfitContents(contents.map { it.toClothingItem() }, pet?.toPetItem())
            ) { success -> continuation.resume(success) }
        }
    }

    /**
     * Items whose toClothing returns null are dropped, so the result can be shorter than the
     * native current outfit.
     */
    override suspend fun getOutfit(): List<Clothing> = BridgeModule.cocosTaskRunner().get {
        inventoryRepository.outfit().currentOutfit.mapNotNull {
            it.toClothing(descriptorBridge)
        }
    }

    override suspend fun equipItem(item: Clothing, currentOutfit: List<Clothing>, equip: Boolean): Outfit {
        val clothingModel = item.toBridge()
        val currentOutfitArgs = currentOutfit.map { it.toBridge() }.toTypedArray()

        // The equip flag picks equipItem or unequipItem; both take the caller's current outfit and
        // return the resulting full item list.
        val newOutfit = if (equip) {
            localUserBridge.equipItem(clothingModel, currentOutfitArgs).await()
        } else {
            localUserBridge.unequipItem(clothingModel, currentOutfitArgs).await()
        }

        return Outfit(newOutfit.map { it.toClothing() })
    }

    /**
     * Each collector registers its own notifier callback, and every change is mapped with the same
     * null-dropping conversion as getOutfit.
     */
    fun observeLocalUserOutfitChanges(): Flow<List<Clothing>> = callbackFlow {
        val adapter = localUserOutfitNotifier.observeOutfitChanges { outfitItems ->
            trySend(outfitItems.mapNotNull { it.toClothing(descriptorBridge) })
        }

        // Keeps the flow open until the collector cancels, then invalidates the adapter so the
        // callback stops firing.
        awaitClose {
            adapter.invalidate()
        }
    }
}
