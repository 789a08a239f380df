package com.hr.inventoryItemPicker

import android.app.Application
import android.os.Looper
import com.hr.avatar.clothing
import com.hr.avatar.answers
import com.hr.avatar.fake
import com.hr.log.DebugLogger
import com.hr.models.ClothingType
import com.hr.models.Identifier
import com.hr.models.Tradable
import com.hr.search.SearchViewModel
import com.hr.sellItems.DisplayInventoryItem
import com.hr.sellItems.DisplayOwnedItem.ClothingDisplayItem
import com.hr.models.strings.Strings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Picking items to offer: the owned items are listed tradable first, then those not eligible now,
 * then the account-bound ones; only tradable, eligible items can be picked, up to the set count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryItemPickerViewModelTest {

    private fun tradable(id: String, isTradable: Boolean = true) = clothing(id, ClothingType.Shirt).let {
        it.copy(shoppable = it.shoppable.copy(attributes = it.shoppable.attributes.copy(tradable = Tradable(isTradable))))
    }

    private val hat = ClothingDisplayItem(tradable("hat"), itemId = "1")
    private val scarf = ClothingDisplayItem(tradable("scarf"), itemId = "2")
    private val bound = ClothingDisplayItem(tradable("bound", isTradable = false), itemId = "3")
    private val grabbed = ClothingDisplayItem(tradable("grabbed"), itemId = "4")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun model() = InventoryItemPickerViewModel(
        fake<OwnedInventoryItemsService>(
            "getAllOwnedItems" answers { _ ->
                OwnedInventoryItems(listOf(hat, scarf, bound, grabbed), emptyList(), emptyList(), emptyList(), listOf(Identifier("grabbed")))
            },
        ),
        SearchViewModel(),
        fake<DebugLogger>(),
    ).also { idle() }

    @Test
    fun listsTradableThenNotEligibleThenAccountBoundItems() {
        val model = model()

        val rows = model.state.clothingDisplayItems.map {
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
                Strings.AccountBoundItems, DisplayInventoryItem.CategoryDescription(Strings.AccountBoundItemsNonTradableHint), "bound" to false,
            ),
            rows,
        )
    }

    @Test
    fun picksOnlyEligibleItemsUpToTheLimit() {
        val model = model()
        model.setMaxItemCount(1)

        model.itemSelected(bound)
        model.itemSelected(grabbed)
        model.itemSelected(hat)
        model.itemSelected(scarf)
        idle()
        assertEquals(listOf("hat"), model.state.selectedItems.map { it.gameItemId })

        model.itemSelected(model.state.selectedItems.single())
        model.itemSelected(scarf)
        idle()
        assertEquals(listOf("scarf"), model.state.selectedItems.map { it.gameItemId })
    }
}
