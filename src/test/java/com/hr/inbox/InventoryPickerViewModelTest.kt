package com.hr.inbox

import android.app.Application
import android.os.Looper
import com.hr.avatar.clothing
import com.hr.avatar.fake
import com.hr.inventory.ItemInventory
import com.hr.inventory.ItemInventoryService
import com.hr.models.ClothingType
import com.hr.models.Identifier
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import com.hr.models.navigation.InventoryScreenMode
import com.hr.models.strings.Strings
import com.hr.pet.PetService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The picker for items to send: in the marketplace mode an item that a running grab holds is not
 * eligible, and account-bound items are listed as not tradable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryPickerViewModelTest {

    private val shirt = clothing("shirt", ClothingType.Shirt)
    private val skirt = clothing("skirt", ClothingType.Skirt)
    private val bound = clothing("bound-hat", ClothingType.Hat)

    @Test
    fun grabbedItemsAreNotEligibleForTheMarketplace() {
        val inventory = ItemInventory(
            fake<ItemInventoryService>(
                "fetchOwnedClothing" to { (filter, _) ->
                    when (filter) {
                        InventoryFilter.IncludeTradable -> listOf(shirt, skirt)
                        InventoryFilter.IncludeAccountBound -> listOf(bound)
                        else -> emptyList()
                    }
                },
                "fetchOwnedFurniture" to { _ -> emptyList<Any>() },
                "fetchOwnedEmotes" to { _ -> emptyList<Any>() },
                "fetchActiveGrabItemIds" to { _ -> listOf(Identifier("skirt")) },
            ),
            fake<PetService>("getOwnedPetsFiltered" to { _ -> emptyList<Any>() }),
            InventorySort.UpdatedAt,
        )
        val picker = InventoryPickerViewModel(inventory)
        picker.init(InventoryScreenMode.MARKETPLACE)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(
                HeaderDisplayItem(Strings.Tradable),
                ClothingDisplayItem(shirt, true),
                HeaderDisplayItem(Strings.CurrentlyNotEligible),
                HintDisplayItem(Strings.CurrentlyNotEligibleMarketplace),
                ClothingDisplayItem(skirt, false),
                HeaderDisplayItem(Strings.AccountBoundItems),
                HintDisplayItem(Strings.AccountBoundItemsNonTradableHint),
                ClothingDisplayItem(bound, false),
            ),
            picker.state.clothing
        )
    }
}
