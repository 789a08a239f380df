/*
 * Wires the inventory item picker with Shank: one shared owned-items service built from five
 * BridgeModule dependencies, and a scoped picker view model that receives it.
 */
package com.valritix.android.inventoryItemPicker

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.OwnedInventoryItemsServiceImpl
import com.hr.AppModule
import com.hr.inventoryItemPicker.InventoryItemPickerViewModel
import com.hr.ui.search.SearchModule
import life.shank.scoped
import life.shank.single

object InventoryItemPickerModule {
    val ownedInventoryItemsService = single {
        OwnedInventoryItemsServiceImpl(
            BridgeModule.localUserBridge(),
            BridgeModule.eventBridge(),
            BridgeModule.descriptorBridge(),
            BridgeModule.shopBridge(),
            BridgeModule.petService()
        )
    }

    /**
     * scoped gives one view model per scope, and every such view model receives the same single
     * service instance, along with the search view model and logger.
     */
    val inventoryItemPickerViewModel = scoped {
        InventoryItemPickerViewModel(
            ownedInventoryItemsService(),
            SearchModule.searchViewModel(),
            AppModule.logger()
        )
    }
}
