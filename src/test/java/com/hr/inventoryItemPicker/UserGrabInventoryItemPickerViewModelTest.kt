package com.hr.inventoryItemPicker

import android.os.Looper
import com.hr.AppModule
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.engineShopBridge
import com.hr.inbox.giveClothing
import com.hr.inbox.idleUntil
import com.hr.inbox.startInboxBridge
import com.hr.search.SearchViewModel
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.OwnedInventoryItemsServiceImpl
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import engine.standin.ShadowShopBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The picker of items for a user grab, from the items that the engine holds: only tradable items
 * that no running grab holds are picked, up to the set count. (The picker's list opens through its
 * route in com.valritix.android.inventory.InventoryScreenTest.)
 */
@RunWith(HostRunner::class)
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
