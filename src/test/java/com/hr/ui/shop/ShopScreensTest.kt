package com.hr.ui.shop

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.StandInStore
import com.valritix.android.gluecodium.shop.IAPBadge
import com.valritix.android.gluecodium.shop.InAppPurchase
import engine.standin.ShadowInAppPurchasesRepository
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.viewpager2.widget.ViewPager2
import com.hr.models.CashShopRoute
import com.hr.models.CashShopVaultRoute
import com.hr.models.Currency
import com.hr.models.ShopRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.shop.CashShopItem
import com.valritix.android.featureshop.items.ShopItemsFragment
import com.valritix.android.main.MainActivity
import engine.standin.ShadowCashShopService
import engine.standin.ShadowLocalUserBridge
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hr.models.InventoryRoute
import com.hr.models.navigation.InventoryScreenMode
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Shop screens as the app opens them: the route pushed on the router, items that come through the
 * screen's view model from the engine stand-in, a tap that buys with in-game gold or opens a shop; the inventory's
 * gold tab explains gold bars.
 */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowLocalUserBridge::class])
class ShopScreensTest {

    private fun item(id: String, type: GameItemType = GameItemType.CLOTHING, amount: Int = 1) =
        GameItem(id, type, amount, "", "", Date(0), false, null, false, false, null, null)

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    /** Starts the app with [gold] in the wallet and pushes [route]; returns the activity's root. */
    private fun open(gold: Int, route: com.hr.models.AppRoute): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, gold, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(route)
        return activity.window.decorView
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theVaultRouteListsTheServersVaultAndATapBuysWithGold() {
        ShadowCashShopService.reset()
        ShadowCashShopService.list(emptyList(), listOf(CashShopItem(item("gold_bar", GameItemType.FURNITURE),
            CurrencyCost(CurrencyType.GOLD, 500, null), "https://localhost/gold_bar.png")))
        val root = open(500, CashShopVaultRoute())
        idleUntil { root.findViewById<View>(R.id.vaultPurchaseButton)?.isShown == true }

        root.requireViewById<View>(R.id.vaultPurchaseButton).performClick()
        idleUntil { gold() == 0 }
        assertEquals(0, gold())
    }

    @Test
    fun theBubblesRouteListsTheServersBubblePacksAndATapBuysOneWithGold() {
        ShadowCashShopService.reset()
        ShadowCashShopService.list(listOf(CashShopItem(item("bubbles_100", GameItemType.BUBBLES, 100),
            CurrencyCost(CurrencyType.GOLD, 50, null), "https://localhost/bubbles.png")), emptyList())
        val root = open(80, CashShopRoute(Currency.Bubbles))
        idleUntil { root.findViewById<View>(R.id.cashShopItemBuyButton)?.isShown == true }

        root.requireViewById<View>(R.id.cashShopItemBuyButton).performClick()
        idleUntil { SessionContext.getCurrent().walletRepository.wallet.bubbles == 100 }
        assertEquals(30, gold())
        assertEquals(100, SessionContext.getCurrent().walletRepository.wallet.bubbles)
    }

    @Test
    fun aBubblePackTheWalletCantCoverTurnsToTheGoldPage() {
        ShadowCashShopService.reset()
        ShadowCashShopService.list(listOf(CashShopItem(item("bubbles_100", GameItemType.BUBBLES, 100),
            CurrencyCost(CurrencyType.GOLD, 50, null), "https://localhost/bubbles.png")), emptyList())
        val root = open(20, CashShopRoute(Currency.Bubbles))
        val pager = { root.findViewById<ViewPager2>(R.id.cashShopViewPager) }
        idleUntil { root.findViewById<View>(R.id.cashShopItemBuyButton)?.isShown == true && pager().currentItem == 1 }

        root.requireViewById<View>(R.id.cashShopItemBuyButton).performClick()
        idleUntil { pager().currentItem == 0 }
        assertEquals(0, pager().currentItem)
        assertEquals(20, gold())
    }

    @Test
    fun theGoldPageShowsTheServersGoldPacksAtTheStoresPriceAndTheirInfoListsTheGold() {
        StandInStore.reset()
        StandInStore.catalogue["gold_pack"] = SkuDetails("""{"productId":"gold_pack","type":"inapp","price":"$4.99",
            "price_amount_micros":4990000,"price_currency_code":"USD"}""")
        ShadowInAppPurchasesRepository.enable(true)
        ShadowCashShopService.reset()
        ShadowCashShopService.sellGold(listOf(InAppPurchase("p1", "gold_pack", CurrencyCost(CurrencyType.GOLD, 500, null),
            "https://localhost/gold.png", ArrayList(), IAPBadge.NONE, null, ArrayList())))
        val root = open(0, CashShopRoute(Currency.Gold))
        idleUntil { (root.findViewById<View>(R.id.cashShopItemBuyButton) as? TextView)?.text == "$4.99" }

        root.requireViewById<View>(R.id.infoButton).performClick()
        idleUntil { (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buyButton) as? TextView)?.text == "$4.99" }
        val info = ShadowDialog.getLatestDialog()
        assertEquals("$4.99", (info.findViewById<View>(R.id.buyButton) as TextView).text.toString())
        assertEquals(1, info.findViewById<RecyclerView>(R.id.itemList).adapter!!.itemCount)
    }

    @Test
    fun theShopRouteOpensTheShopAndATapOnFurnitureOpensTheFurnitureShop() {
        val root = open(0, ShopRoute)
        idleUntil { root.findViewById<View>(R.id.furniture)?.isShown == true }

        root.requireViewById<View>(R.id.furniture).requireViewById<View>(R.id.itemCard).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val host = root.requireViewById<View>(R.id.mainNavHost).findFragment<Fragment>()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ShopItemsFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ShopItemsFragment)
    }

    @Test
    fun theInventorysGoldTabExplainsHowGoldBarsWork() {
        val root = open(0, InventoryRoute(InventoryScreenMode.TRADE))
        idleUntil { root.findViewById<View>(R.id.inventoryNavigation)?.isShown == true }

        root.requireViewById<BottomNavigationView>(R.id.inventoryNavigation).selectedItemId = R.id.navigation_gold
        idleUntil { root.findViewById<View>(R.id.howGoldBarsWork)?.isShown == true }
        root.requireViewById<View>(R.id.howGoldBarsWork).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.gotItButton)?.isShown == true }
        val tutorial = ShadowDialog.getLatestDialog()
        tutorial.requireViewById<View>(R.id.gotItButton).performClick()
        idleUntil { !tutorial.isShowing }
        assertFalse(tutorial.isShowing)
    }
}
