/*
 * Wires the inventory bridge objects with Shank providers: one shared item inventory service, and
 * a new ItemInventory per request built from that service, the pet service and the requested sort.
 */
package com.hr.inventory

import com.valritix.android.bridge.BridgeItemInventoryService
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.ItemRepositoryImpl
import com.valritix.android.gluecodium.session.SessionContext
import com.hr.models.inventory.InventorySort
import life.shank.NewProvider0
import life.shank.NewProvider1
import life.shank.SingleProvider0
import life.shank.new
import life.shank.single

object ItemInventoryModule {

    val service: SingleProvider0<BridgeItemInventoryService> = single { ->
        BridgeItemInventoryService(BridgeModule.localUserBridge(), BridgeModule.descriptorBridge(),
            BridgeModule.shopBridge())
    }

    /**
     * Each call builds a separate ItemInventory, while service() hands back the one shared
     * instance.
     */
    val inventory: NewProvider1<InventorySort, ItemInventory> = new { sort: InventorySort ->
        ItemInventory(service(), BridgeModule.petService(), sort)
    }

    /**
     * The four inventory sources are read from SessionContext.getCurrent() each time this provider
     * runs, not when the module loads.
     */
    private val itemRepository: NewProvider0<ItemRepositoryImpl> = new { ->
        ItemRepositoryImpl(
            SessionContext.getCurrent().inventoryRepository.clothing(),
            SessionContext.getCurrent().inventoryRepository.furniture(),
            SessionContext.getCurrent().inventoryRepository.emote(),
            SessionContext.getCurrent().inventoryRepository.pet()
        )
    }
}
