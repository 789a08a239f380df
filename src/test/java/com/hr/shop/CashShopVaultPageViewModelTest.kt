package com.hr.shop

import android.os.Bundle
import android.os.Looper
import com.hr.analytics.Analytics
import com.hr.analytics.ShopTracker
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import com.hr.inventory.ShoppableProvider
import com.hr.localUser.LocalUserService
import com.hr.models.Price
import com.hr.sales.ShopService
import com.hr.shop.cash.SellItemsService
import com.valritix.android.bridge.CashShopServiceImpl
import com.valritix.android.bridge.PurchaseItemServiceImpl
import life.shank.android.AppContextModule
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.inventory.WalletService
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.inventory.GameItemType as NucleusGameItemType
import com.valritix.android.gluecodium.shop.CashShopItem as NucleusCashShopItem
import com.valritix.android.gluecodium.shop.CashShopService as NucleusCashShopService
import com.valritix.android.gluecodium.shop.PurchaseItemService as NucleusPurchaseItemService
import engine.standin.ShadowCashShopService
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lib.Cocos2dxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The cash shop's vault through its view model and the engine stand-in: it lists the vault items
 * that the server's cash shop holds, and buys one with in-game currency only when the wallet
 * covers it; the engine charges the wallet.
 */
@RunWith(HostRunner::class)
class CashShopVaultPageViewModelTest {

    class EngineActivity : Cocos2dxActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val goldBar = com.valritix.android.gluecodium.inventory.GameItem("gold_bar", NucleusGameItemType.FURNITURE, 1,
        "", "", Date(0), false, null, false, false, null, null)

    /** Answers [answers] by method name; anything else the screen does not need answers null. */
    private inline fun <reified T> fake(answers: Map<String, (Array<Any?>) -> Any?> = emptyMap()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers[method.name]?.invoke(args ?: emptyArray())
        } as T

    private fun model(gold: Int): CashShopVaultPageViewModel {
        AppContextModule.context = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(EngineActivity::class.java).setup()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, gold, 0, 0, 0, 0, 0, 0, ArrayList())
        ShadowCashShopService.reset()
        ShadowCashShopService.list(emptyList(), listOf(NucleusCashShopItem(goldBar, CurrencyCost(CurrencyType.GOLD, 500, null), "https://localhost/gold_bar.png")))
        val localUser = fake<LocalUserService>(mapOf(
            "getInventoryUpdates" to { _ -> emptyFlow<Any>() },
            "fetchOwnedFurniture" to { _ -> emptyList<Any>() },
            "canAfford" to { args ->
                val price = args[0] as Price
                WalletService().canAfford(CurrencyCost(CurrencyType.values()[price.currency.fbsValue], price.amount, price.customCurrencyId))
            },
        ))
        return CashShopVaultPageViewModel(
            fake<ShopService>(),
            CashShopServiceImpl(NucleusCashShopService()),
            PurchaseItemServiceImpl(NucleusPurchaseItemService()),
            fake<SellItemsService>(),
            localUser,
            ShopTracker(fake(), localUser, object : Analytics(fake()) {
                override fun send(event: Event, extraAttributes: Map<String, Any>) = Unit
                override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
            }, fake(), fake(), fake()),
            fake<ShoppableProvider>(),
        ) { }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    @Test
    fun listsTheVaultAndBuysAnItemTheWalletCovers() {
        val model = model(gold = 500)
        idleUntil { model.state.purchaseItems.isNotEmpty() }
        val item = model.state.purchaseItems.filterIsInstance<VaultDisplayItem.VaultPurchaseItem>().single()
        assertEquals("gold_bar", item.item.item.id?.value)

        model.buyItem(item)
        idleUntil { model.state.successfullyPurchasedItem != null }
        assertEquals(item, model.state.successfullyPurchasedItem)
        assertEquals(0, gold())
    }

    @Test
    fun anItemTheWalletDoesNotCoverIsNotBought() {
        val model = model(gold = 499)
        idleUntil { model.state.purchaseItems.isNotEmpty() }
        val item = model.state.purchaseItems.filterIsInstance<VaultDisplayItem.VaultPurchaseItem>().single()

        model.buyItem(item)
        idleUntil { false }
        assertNull(model.state.successfullyPurchasedItem)
        assertEquals(499, gold())
    }

    /** The engine answering the page's fetch with no shop gives no shop, which the page takes as no vault. */
    @Test
    fun aFetchTheEngineAnswersWithNoShopGivesNoShop() {
        model(gold = 500)
        ShadowCashShopService.answerNoShop()
        val fetch = CoroutineScope(Dispatchers.Default).async { CashShopServiceImpl(NucleusCashShopService()).fetchCashShop() }
        idleUntil { fetch.isCompleted }
        assertNull(runBlocking { fetch.await() })
    }
}
