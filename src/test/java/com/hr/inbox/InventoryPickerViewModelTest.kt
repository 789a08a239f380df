package com.hr.inbox

import android.app.Application
import com.hr.inventory.ItemInventory
import com.hr.models.inventory.InventorySort
import com.hr.models.navigation.InventoryScreenMode
import com.hr.models.strings.Strings
import com.valritix.android.bridge.BridgeItemInventoryService
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.di.Cocos2dxShankModule
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The inventory screen's lists (and the picker for items to send), from the items that the engine
 * holds: in the marketplace mode an item that a running grab holds is not eligible, event and
 * account-bound items are listed apart as not tradable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowLocalUserBridge::class, ShadowShopBridge::class])
class InventoryPickerViewModelTest {

    @Test
    fun grabbedItemsAreNotEligibleForTheMarketplace() {
        emptyInboxServer()
        listOf("shirt", "skirt").forEach { giveClothing(it) }
        giveClothing("bound-hat", accountBound = true)
        giveClothing("event-cap", fromEvent = true)
        ShadowShopBridge.holdInGrab("skirt")
        startInboxBridge()
        // As the app's inventory module builds it, with the bridges that its bridge component makes.
        val service = BridgeItemInventoryService(BridgeModule.localUserBridge(), DescriptorBridge(Cocos2dxShankModule.cocosTaskRunner()), engineShopBridge())
        val picker = InventoryPickerViewModel(ItemInventory(service, BridgeModule.petService(), InventorySort.UpdatedAt))

        picker.init(InventoryScreenMode.MARKETPLACE)
        idleUntil { picker.state.clothing.isNotEmpty() }

        val rows = picker.state.clothing.map {
            when (it) {
                is HeaderDisplayItem -> it.header
                is HintDisplayItem -> it.hintText
                is ClothingDisplayItem -> it.clothing.id.value to it.isSelectable
                else -> it
            }
        }
        assertEquals(
            listOf(
                Strings.Tradable, "shirt" to true,
                Strings.CurrentlyNotEligible, Strings.CurrentlyNotEligibleMarketplace, "skirt" to false,
                Strings.EventItems, Strings.EventItemsHint, "event-cap" to false,
                Strings.AccountBoundItems, Strings.AccountBoundItemsNonTradableHint, "bound-hat" to false,
            ),
            rows,
        )
    }
}
