package com.hr.shop

import android.app.Application
import android.os.Looper
import com.hr.analytics.ShopTracker
import com.hr.inventory.ShoppableProvider
import com.hr.localUser.LocalUserService
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.Price
import com.hr.models.Tradable
import com.hr.models.shop.CashShop
import com.hr.models.shop.CashShopItem
import com.hr.sales.ShopService
import com.hr.shop.cash.CashShopService
import com.hr.shop.cash.SellItemsService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The cash shop's vault through its view model: it lists the vault items that the cash shop
 * holds, and buys one with in-game currency only when the wallet covers it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CashShopVaultPageViewModelTest {

    private val goldBar = CashShopItem(
        AnyGameItem(GameItemId("gold_bar"), GameItemType.Furniture, Amount(1), null, null, null, null,
            IsAccountBound(false), Tradable(true), ItemMetadata.NULL, null, emptyList()),
        Price(500, Currency.Gold),
        "https://localhost/gold_bar.png"
    )
    private val bought = mutableListOf<GameItem>()
    private var gold = 0

    /** Answers [answers] by method name; anything else the screen does not need answers null. */
    private inline fun <reified T> fake(answers: Map<String, (Array<Any?>) -> Any?> = emptyMap()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers[method.name]?.invoke(args ?: emptyArray())
        } as T

    private fun model(): CashShopVaultPageViewModel {
        val localUser = fake<LocalUserService>(mapOf(
            "getInventoryUpdates" to { _ -> emptyFlow<Any>() },
            "fetchOwnedFurniture" to { _ -> emptyList<Any>() },
            "canAfford" to { args -> (args[0] as Price).amount <= gold },
        ))
        return CashShopVaultPageViewModel(
            fake<ShopService>(),
            object : CashShopService {
                override suspend fun fetchCashShop() = CashShop(emptyList(), emptyList(), emptyList(), listOf(goldBar))
            },
            object : PurchaseItemService {
                override suspend fun purchaseItem(item: GameItem) = bought.add(item)
                override suspend fun purchaseCollectionItem(collectionItem: com.hr.models.CollectionItem) =
                    throw UnsupportedOperationException()
            },
            fake<SellItemsService>(),
            localUser,
            ShopTracker(fake(), localUser, fake(), fake(), fake(), fake()),
            fake<ShoppableProvider>(),
        ) { }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listsTheVaultAndBuysAnItemTheWalletCovers() {
        gold = 500
        val model = model(); idle()
        val item = model.state.purchaseItems.filterIsInstance<VaultDisplayItem.VaultPurchaseItem>().single()
        assertEquals(goldBar, item.item)

        model.buyItem(item); idle()
        assertEquals(listOf(goldBar.item), bought)
        assertEquals(item, model.state.successfullyPurchasedItem)
    }

    @Test
    fun anItemTheWalletDoesNotCoverIsNotBought() {
        gold = 499
        val model = model(); idle()
        val item = model.state.purchaseItems.filterIsInstance<VaultDisplayItem.VaultPurchaseItem>().single()

        model.buyItem(item); idle()
        assertEquals(emptyList<GameItem>(), bought)
        assertNull(model.state.successfullyPurchasedItem)
    }
}
