/*
 * Builds the inventory picker's dependencies with shank providers. A single owned-items service is
 * built from five bridge objects and passed, along with search and logging, into a scoped picker
 * view model.
 */
package com.valritix.android.inventoryMultipleItemPicker

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.OwnedInventoryItemsServiceImpl
import com.hr.AppModule
import com.hr.inventoryItemPicker.InventoryItemPickerViewModel
import com.hr.ui.search.SearchModule
import life.shank.ScopedProvider0
import life.shank.SingleProvider0
import life.shank.scoped
import life.shank.single

object InventoryMultipleItemPickerModule {
    /**
     * Built through single, so the first call creates the service and later calls, including every
     * view model below, reuse it.
     */
    val ownedInventoryItemsService: SingleProvider0<OwnedInventoryItemsServiceImpl> = single {
        OwnedInventoryItemsServiceImpl(BridgeModule.localUserBridge(), BridgeModule.eventBridge(), BridgeModule.descriptorBridge(),
            BridgeModule.shopBridge(), BridgeModule.petService())
    }

    val inventoryItemPickerViewModel: ScopedProvider0<InventoryItemPickerViewModel> = scoped {
        InventoryItemPickerViewModel(ownedInventoryItemsService(), SearchModule.searchViewModel(), AppModule.logger())
    }
}
