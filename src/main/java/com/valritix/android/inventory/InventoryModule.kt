/*
 * Wires inventory view models and the update notifier for dependency lookup. The emotes list draws
 * on the local user bridge, the owned-items service and a mapper. The picker reads the item
 * inventory sorted by update time.
 */
package com.valritix.android.inventory

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.InventoryUpdateNotifierImpl
import com.valritix.android.inventory.common.InventoryViewModelMapper
import com.valritix.android.inventory.emotes.EmotesInventoryViewModel
import com.valritix.android.inventoryItemPicker.InventoryItemPickerModule
import com.valritix.android.gluecodium.inventory.InventoryUpdateNotifier
import com.hr.inbox.InventoryPickerViewModel
import com.hr.inventory.ItemInventory
import com.hr.inventory.ItemInventoryModule
import com.hr.models.inventory.InventorySort
import life.shank.scoped
import life.shank.single

object InventoryModule {
    /** The older emotes tab's list, one per scope, searched through the owned-items service. */
    val emotesInventoryViewModel = scoped {
        EmotesInventoryViewModel(
            BridgeModule.localUserBridge(),
            InventoryItemPickerModule.ownedInventoryItemsService(),
            InventoryViewModelMapper()
        )
    }

    /**
     * Each scope gets its own picker; the inventory it reads is sorted by UpdatedAt and cast to
     * ItemInventory.
     */
    val inventoryPickerViewModel = scoped {
        InventoryPickerViewModel(
            ItemInventoryModule.inventory(InventorySort.UpdatedAt) as ItemInventory
        )
    }
    /**
     * Created once and then shared, this wraps whatever notifier
     * InventoryUpdateNotifier.getCurrent() returns on first lookup.
     */
    val inventoryNotifier = single<InventoryUpdateNotifierImpl> {
        InventoryUpdateNotifierImpl(
            InventoryUpdateNotifier.getCurrent()
        )
    }
}
