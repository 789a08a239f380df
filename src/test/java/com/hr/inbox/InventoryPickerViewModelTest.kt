package com.hr.inbox

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.hr.inventory.ItemInventory
import com.hr.models.inventory.InventorySort
import com.hr.models.navigation.InventoryScreenMode
import com.hr.models.strings.Strings
import com.valritix.android.bridge.BridgeItemInventoryService
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The inventory screen's lists (and the picker for items to send), from the items that the engine
 * holds: in the marketplace mode an item that a running grab holds is not eligible, event and
 * account-bound items are listed apart as not tradable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowLocalUserBridge::class, ShadowShopBridge::class])
class InventoryPickerViewModelTest {

    private fun give(id: String, accountBound: Boolean = false, fromEvent: Boolean = false) = ShadowLocalUserBridge.give(
        ClothingModel(id, 0, 1, 0, ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, id, id,
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)),
            false, ItemMetadataModel(null, null, null), accountBound, false),
        fromEvent,
    )

    @Test
    fun grabbedItemsAreNotEligibleForTheMarketplace() {
        emptyInboxServer()
        listOf("shirt", "skirt").forEach { give(it) }
        give("bound-hat", accountBound = true)
        give("event-cap", fromEvent = true)
        ShadowShopBridge.holdInGrab("skirt")
        startInboxBridge()
        val runner = Cocos2dxShankModule.cocosTaskRunner()
        val preferences = SharedPreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("billing", Context.MODE_PRIVATE), Gson())
        // As the app's inventory module builds it, with the bridges that its bridge component makes.
        val service = BridgeItemInventoryService(BridgeModule.localUserBridge(), DescriptorBridge(runner), ShopBridge(runner, ModelMapper(), preferences))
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
