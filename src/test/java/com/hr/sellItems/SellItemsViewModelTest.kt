package com.hr.sellItems

import android.os.Looper
import com.hr.Clock
import com.hr.analytics.Analytics
import com.hr.analytics.ShopTracker
import com.hr.analytics.SingularTracker
import com.hr.avatar.clothing
import com.hr.avatar.fake
import com.hr.event.EventService
import com.hr.iap.BillingManager
import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import com.hr.models.ClothingType
import com.hr.models.Currency
import com.hr.models.IapPrice
import com.hr.models.Outfit
import com.hr.models.Price
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.Badge
import com.hr.models.analytics.Event
import com.hr.search.SearchViewModel
import com.hr.sellItems.DisplayOwnedItem.ClothingDisplayItem
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Selling owned items: the picked items are sold together, the wallet is credited with their sell
 * prices per currency and the sold items leave the lists; a refused sale changes nothing.
 */
@RunWith(HostRunner::class)
class SellItemsViewModelTest {

    private fun priced(id: String, price: Price) = clothing(id, ClothingType.Shirt).let {
        it.copy(shoppable = it.shoppable.copy(attributes = it.shoppable.attributes.copy(sellPrice = price)))
    }

    private val hat = ClothingDisplayItem(priced("hat", Price(5, Currency.Gold)), itemId = "1")
    private val scarf = ClothingDisplayItem(priced("scarf", Price(3, Currency.Gold)), itemId = "2")
    private val coat = ClothingDisplayItem(priced("coat", Price(10, Currency.Bubbles)), itemId = "3")

    private val sold = mutableListOf<List<String>>()
    private val credited = mutableListOf<Map<Currency, Int>>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun model(saleSucceeds: Boolean): SellItemsViewModel {
        val service = object : SellItemsViewModel.SellItemsService {
            override suspend fun getSellerUser(npcUserId: String) = User(
                UserId(npcUserId), Username("Trader"), Outfit(emptyList()), Privilege.Normal, Badge.None,
                SecondsTimestamp(0), hideOnlineStatus = false, isBot = true, isSpeaker = false, isMuted = false, isMutedLocally = false,
            )
            override suspend fun getAllOwnedItems() =
                SellItemsViewModel.SellItemsService.OwnedItems(listOf(hat, scarf, coat), emptyList(), emptyList())
            override suspend fun sellItems(items: List<DisplayOwnedItem>): Boolean {
                sold += items.map { it.gameItemId }
                return saleSucceeds
            }
            override suspend fun searchForItems(query: com.hr.models.Query, items: SellItemsViewModel.SellItemsService.OwnedItems) =
                throw UnsupportedOperationException()
        }
        val analytics = object : Analytics(Clock { throw UnsupportedOperationException() }) {
            override fun send(event: Event, extraAttributes: Map<String, Any>) = Unit
            override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
        }
        val tracker = ShopTracker(fake<EventService>(), fake<LocalUserService>(), analytics, fake<SingularTracker>(), fake<DebugLogger>(), fake<BillingManager>())
        return SellItemsViewModel(service, SearchViewModel(), tracker) { credited += it }
    }

    private fun SellItemsViewModel.pickHatAndCoat() {
        state.clothingItems.filter { it.clothing.id.value != "scarf" }.forEach { itemSelected(it) }
        idle()
    }

    @Test
    fun soldItemsAreCreditedAndLeaveTheList() {
        val model = model(saleSucceeds = true)
        model.initialize("npc")
        idle()
        model.pickHatAndCoat()
        assertEquals(mapOf(Currency.Gold to 5, Currency.Bubbles to 10), model.state.selectedItemsAmounts())

        model.sellItems()
        idle()

        assertEquals(listOf(listOf("hat", "coat")), sold)
        assertEquals(listOf(mapOf(Currency.Gold to 5, Currency.Bubbles to 10)), credited)
        assertEquals(listOf("scarf"), model.state.clothingItems.map { it.gameItemId })
        assertTrue(model.state.selectedItems.isEmpty())
    }

    @Test
    fun aRefusedSaleKeepsTheItemsAndCreditsNothing() {
        val model = model(saleSucceeds = false)
        model.initialize("npc")
        idle()
        model.pickHatAndCoat()

        model.sellItems()
        idle()

        assertTrue(credited.isEmpty())
        assertEquals(listOf("hat", "scarf", "coat"), model.state.clothingItems.map { it.gameItemId })
        assertEquals(listOf("hat", "coat"), model.state.selectedItems.map { it.gameItemId })
    }
}
