package com.hr.inventoryItemPicker

import android.os.Looper
import com.hr.AppModule
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.engineShopBridge
import com.hr.inbox.giveClothing
import com.hr.inbox.idleUntil
import com.hr.inbox.startInboxBridge
import com.hr.models.strings.Strings
import com.hr.search.SearchViewModel
import com.hr.sellItems.DisplayInventoryItem
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.OwnedInventoryItemsServiceImpl
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The picker of items for a user grab, from the items that the engine holds: tradable items first,
 * then those a running grab holds, not eligible; only tradable, eligible items are picked, up to
 * the set count.
 */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowLocalUserBridge::class, ShadowShopBridge::class])
class UserGrabInventoryItemPickerViewModelTest {

    private fun model(): UserGrabInventoryItemPickerViewModel {
        emptyInboxServer()
        listOf("hat", "scarf", "grabbed").forEach { giveClothing(it) }
        ShadowShopBridge.holdInGrab("grabbed")
        startInboxBridge()
        val runner = Cocos2dxShankModule.cocosTaskRunner()
        // As the user grab module builds it, with the bridges that the app's bridge component makes.
        val service = OwnedInventoryItemsServiceImpl(BridgeModule.localUserBridge(), EventBridge(runner, ModelMapper()),
            DescriptorBridge(runner), engineShopBridge(), BridgeModule.petService())
        return UserGrabInventoryItemPickerViewModel(service, SearchViewModel(), AppModule.logger()).also { model ->
            idleUntil { model.state.clothing.size == 3 }
        }
    }

    @Test
    fun listsTradableThenGrabbedItems() {
        val rows = model().state.clothingDisplayItems.map {
            when (it) {
                is DisplayInventoryItem.Header -> it.text
                is DisplayInventoryItem.InventoryItem -> it.displayOwnedItem.gameItemId to it.isAvailable
                else -> it
            }
        }
        assertEquals(
            listOf(
                Strings.Tradable, "hat" to true, "scarf" to true, DisplayInventoryItem.Divider,
                Strings.CurrentlyNotEligible, DisplayInventoryItem.CategoryDescription(Strings.CurrentlyNotEligibleUGC), "grabbed" to false, DisplayInventoryItem.Divider,
            ),
            rows,
        )
    }

    @Test
    fun picksOnlyEligibleItemsUpToTheLimit() {
        val model = model()
        val (hat, scarf, grabbed) = model.state.clothing
        model.setMaxItemCount(1)

        model.itemSelected(grabbed)
        model.itemSelected(hat)
        model.itemSelected(scarf)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hat"), model.state.selectedItems.map { it.gameItemId })

        model.itemSelected(model.state.selectedItems.single())
        model.itemSelected(scarf)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("scarf"), model.state.selectedItems.map { it.gameItemId })
    }
}
