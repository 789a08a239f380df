package com.hr.ui.shop

import android.os.Looper
import android.view.View
import android.widget.ImageView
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
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.annotation.GraphicsMode
import android.text.Spanned
import android.text.style.ImageSpan
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.contrastOn
import com.valritix.android.tapAtCentre
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.room.model.EmoteDescriptorModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType as ModelCurrencyType
import engine.standin.ShadowDescriptorBridge
import engine.standin.ShadowLocalUserBridge
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.hr.ui.shop.cash.CashShopFragment
import android.os.SystemClock
import android.view.MotionEvent

/**
 * Shop screens as the app opens them: the route pushed on the router, items that come through the
 * screen's view model from the engine stand-in, a tap that buys with in-game gold or opens a shop; the inventory's
 * gold tab explains gold bars. Screens are drawn (target/screens) and tapped where their controls are drawn.
 */
@RunWith(HostRunner::class)
class ShopScreensTest {

    private fun item(id: String, type: GameItemType = GameItemType.CLOTHING, amount: Int = 1) =
        GameItem(id, type, amount, "", "", Date(0), false, null, false, false, null, null)

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    /** The icons that a price's markup put in [view]'s text. */
    private fun icons(view: View) = (view as TextView).text.let { (it as? Spanned)?.getSpans(0, it.length, ImageSpan::class.java)?.size ?: 0 }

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theVaultRouteListsTheServersVaultAndATapBuysAGoldBarWithGoldWhichIsThenOwned() {
        ShadowCashShopService.reset()
        ShadowCashShopService.list(emptyList(), listOf(CashShopItem(item("gold_bar", GameItemType.FURNITURE),
            CurrencyCost(CurrencyType.GOLD, 500, null), "https://localhost/gold_bar.png")))
        ShadowDescriptorBridge.sellFurniture(FurnitureDescriptorModel(FurnitureType.FurnitureType_GoldBar, RenderLayer.RenderLayer_Furniture,
            "gold_bar", "Gold bar", ShopAttributesModel(CurrencyModel(500, ModelCurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common,
                true, 0, null, arrayOf(), null), arrayOf(), false, null, 1, 1))
        val root = open(500, CashShopVaultRoute())
        val owned = { root.findViewById<TextView>(R.id.vaultPurchaseOwnedAmount)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { owned() == "You own 0" }

        root.drawWindow("vault", 5)
        assertStandApart(root.requireViewById(R.id.cashShopBackButton), root.requireViewById(R.id.purchaseButton),
            root.requireViewById(R.id.redeemButton), root.requireViewById(R.id.vaultPurchaseOwnedAmount), root.requireViewById(R.id.vaultPurchaseButton))
        assertEquals(1, icons(root.requireViewById(R.id.vaultPurchaseButton)))
        root.requireViewById<View>(R.id.vaultPurchaseButton).tapAtCentre()
        idleUntil { gold() == 0 && owned() == "You own 1" }
        root.drawWindow("vault_bought", 5)
        assertEquals(0, gold())
        assertEquals("You own 1", owned())
        ShadowDescriptorBridge.sellFurniture()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theVaultsRedeemPageSellsThePickedGoldBarsWhichLeaveAndTheirGoldReachesTheWallet() {
        ShadowCashShopService.reset()
        ShadowCashShopService.list(emptyList(), listOf(CashShopItem(item("gold_bar", GameItemType.FURNITURE),
            CurrencyCost(CurrencyType.GOLD, 500, null), "https://localhost/gold_bar.png")))
        val bar = FurnitureDescriptorModel(FurnitureType.FurnitureType_GoldBar, RenderLayer.RenderLayer_Furniture, "gold_bar", "Gold bar",
            ShopAttributesModel(CurrencyModel(500, ModelCurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common, true, 0,
                CurrencyModel(70, ModelCurrencyType.CurrencyType_Gold), arrayOf(), null), arrayOf(), false, null, 1, 1)
        ShadowDescriptorBridge.sellFurniture(bar)
        ShadowLocalUserBridge.ownFurniture(FurnitureModel(null, "gold_bar", null, null, 2, 0, bar, 0, null, null, false, null, 0, 0, 0,
            ItemMetadataModel(null, null, null), false, false))
        val root = open(0, CashShopVaultRoute())
        val owned = { root.findViewById<TextView>(R.id.vaultSellOwnedAmount)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { root.findViewById<View>(R.id.redeemButton)?.isShown == true }
        root.requireViewById<View>(R.id.redeemButton).tapAtCentre()
        idleUntil { owned() == "You own 2" }

        val redeemPage = root.drawWindow("vault_redeem", 5)
        // Both tabs' words read: Redeem on the secondary colour, Purchase on its tint.
        listOf(R.id.purchaseButton, R.id.redeemButton).forEach { assertTrue(root.requireViewById<TextView>(it).contrastOn(redeemPage) >= 4.5) }
        val picker = root.requireViewById<View>(R.id.quantityPicker)
        assertStandApart(root.requireViewById(R.id.hintView), root.requireViewById(R.id.vaultSellItemImage),
            root.requireViewById(R.id.vaultSellItemText), root.requireViewById(R.id.vaultSellOwnedAmount), picker)
        val sell = root.requireViewById<TextView>(R.id.cashShopSellButton)
        // Two taps on the picker's lower number pick two bars.
        repeat(2) { picker.tapAt(picker.height * 5 / 6) ; picker.drawWindow(null, 30) }
        idleUntil { sell.isShown && sell.text.contains("140") }
        root.drawWindow("vault_redeem_picked", 5)
        sell.tapAtCentre()
        idleUntil { gold() == 140 && owned() == "You own 0" }
        assertEquals(140, gold())
        assertEquals("You own 0", owned())
        // Five seconds on, the redeem's coin is no longer drawn: the animation's view draws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val coin = root.requireViewById<View>(R.id.redeemAnimation)
        root.drawWindow("vault_redeemed", 5)
        val drawn = android.graphics.Bitmap.createBitmap(coin.width, coin.height, android.graphics.Bitmap.Config.ARGB_8888)
        coin.draw(android.graphics.Canvas(drawn))
        assertTrue("the coin is still drawn", (0 until coin.width).all { x -> (0 until coin.height).all { y -> drawn.getPixel(x, y) == 0 } })
        ShadowDescriptorBridge.sellFurniture()
        ShadowLocalUserBridge.ownFurniture()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun barsPickedOnTwoRedeemRowsTogetherAreBothSold() {
        ShadowCashShopService.reset()
        fun bar(id: String, sellsFor: Int) = FurnitureDescriptorModel(FurnitureType.FurnitureType_GoldBar, RenderLayer.RenderLayer_Furniture, id, id,
            ShopAttributesModel(CurrencyModel(500, ModelCurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common, true, 0,
                CurrencyModel(sellsFor, ModelCurrencyType.CurrencyType_Gold), arrayOf(), null), arrayOf(), false, null, 1, 1)
        val bars = listOf(bar("gold_bar", 70), bar("gold_bar_small", 30))
        ShadowCashShopService.list(emptyList(), bars.map { CashShopItem(item(it.id, GameItemType.FURNITURE),
            CurrencyCost(CurrencyType.GOLD, 500, null), "https://localhost/${it.id}.png") })
        ShadowDescriptorBridge.sellFurniture(*bars.toTypedArray())
        ShadowLocalUserBridge.ownFurniture(*bars.map { FurnitureModel(null, it.id, null, null, 1, 0, it, 0, null, null, false, null, 0, 0, 0,
            ItemMetadataModel(null, null, null), false, false) }.toTypedArray())
        val root = open(0, CashShopVaultRoute())
        fun pickers(v: View): List<View> = if (v.id == R.id.quantityPicker && v.isShown) listOf(v)
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickers(g.getChildAt(it)) } }.orEmpty()
        idleUntil { root.findViewById<View>(R.id.redeemButton)?.isShown == true }
        root.requireViewById<View>(R.id.redeemButton).tapAtCentre()
        idleUntil { root.drawWindow() != null && pickers(root).size == 2 }
        // One bar picked on each row, both pickers settling in the same frames.
        pickers(root).forEach { it.tapAt(it.height * 5 / 6) }
        root.drawWindow(null, 30)
        val sell = root.requireViewById<TextView>(R.id.cashShopSellButton)
        idleUntil { sell.isShown && sell.text.contains("100") }
        sell.tapAtCentre()
        idleUntil { gold() == 100 }
        assertEquals(100, gold())
        ShadowDescriptorBridge.sellFurniture()
        ShadowLocalUserBridge.ownFurniture()
    }

    /** A finger's tap on this view [y] pixels below its drawn top, at its middle across. */
    private fun View.tapAt(y: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val at = IntArray(2).also { getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50).forEach { (action, t) ->
            MotionEvent.obtain(time, t, action, at[0] + width / 2f, at[1] + y.toFloat(), 0).also { rootView.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theWalletsPlusTappedOnAShopPageOpensTheCashShop() {
        val root = open(0, ShopRoute)
        idleUntil { root.findViewById<View>(R.id.walletAdd)?.isShown == true }

        root.requireViewById<View>(R.id.walletAdd).tapAtCentre()
        val host = root.requireViewById<View>(R.id.mainNavHost).findFragment<Fragment>()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CashShopFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is CashShopFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theBubblesRouteListsTheServersBubblePacksPricedWithTheGoldIconAndATapBuysOneWithGold() {
        ShadowCashShopService.reset()
        ShadowCashShopService.list(listOf(CashShopItem(item("bubbles_100", GameItemType.BUBBLES, 100),
            CurrencyCost(CurrencyType.GOLD, 50, null), "https://localhost/bubbles.png")), emptyList())
        val root = open(80, CashShopRoute(Currency.Bubbles))
        idleUntil { root.findViewById<View>(R.id.cashShopItemBuyButton)?.isShown == true }

        assertEquals(1, icons(root.requireViewById(R.id.cashShopItemBuyButton)))
        root.requireViewById<View>(R.id.cashShopItemBuyButton).tapAtCentre()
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theGoldPageShowsTheServersGoldPacksAtTheStoresPriceUnderItsHeaderAndTabsAndTheirInfoListsTheGold() {
        StandInStore.reset()
        StandInStore.catalogue["gold_pack"] = SkuDetails("""{"productId":"gold_pack","type":"inapp","price":"$4.99",
            "price_amount_micros":4990000,"price_currency_code":"USD"}""")
        ShadowInAppPurchasesRepository.enable(true)
        ShadowCashShopService.reset()
        // The pack adds three diamond crew gifts and two of an emote, and a bonus of 200 gold.
        ShadowDescriptorBridge.emote(EmoteDescriptorModel("emote-hello", "Hello", "", 0, false,
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null), false))
        ShadowCashShopService.sellGold(listOf(InAppPurchase("p1", "gold_pack", CurrencyCost(CurrencyType.GOLD, 500, null),
            "https://localhost/gold.png", arrayListOf(item("diamond", GameItemType.GIFT_PACK, 3), item("emote-hello", GameItemType.EMOTE, 2)),
            IAPBadge.NONE, null, arrayListOf(item("gold", GameItemType.GOLD, 200)))))
        val root = open(0, CashShopRoute(Currency.Gold))
        idleUntil { (root.findViewById<View>(R.id.cashShopItemBuyButton) as? TextView)?.text == "$4.99" }
        assertEquals(listOf("+ 3 Diamond crew gift\n+ 2 Hello", "+200"), listOf(R.id.cashShopItemBonus, R.id.bonusRewardText)
            .map { root.requireViewById<TextView>(it).text.toString() })

        root.drawWindow("cash_shop", 5)
        assertStandApart(root.requireViewById(R.id.cashShopBackButton), root.requireViewById(R.id.cashShopTabLayout),
            root.requireViewById(R.id.infoButton), root.requireViewById(R.id.cashShopItemBuyButton))
        // Nothing redeems from the gold page: its redeem button stays hidden.
        assertFalse(root.requireViewById<View>(R.id.cashShopPageRedeemButton).isShown)
        root.requireViewById<View>(R.id.infoButton).tapAtCentre()
        idleUntil { (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buyButton) as? TextView)?.text == "$4.99" }
        val info = ShadowDialog.getLatestDialog()
        info.findViewById<View>(R.id.buyButton).drawWindow("cash_shop_info", 5)
        assertStandApart(info.findViewById(R.id.closeButton), info.findViewById(R.id.itemImage), info.findViewById(R.id.includesLabel),
            info.findViewById(R.id.itemList), info.findViewById(R.id.buyButton))
        assertEquals("$4.99", (info.findViewById<View>(R.id.buyButton) as TextView).text.toString())
        // Its info lists the gold, the gifts with their pack's picture, the emotes and the bonus.
        val rows = info.findViewById<RecyclerView>(R.id.itemList)
        assertEquals(4, rows.adapter!!.itemCount)
        idleUntil { rows.getChildAt(1)?.findViewById<ImageView>(R.id.rewardImage)?.drawable != null }
        assertEquals(listOf("3 Diamond crew gifts", "2 Hello"), (1..2).map { rows.getChildAt(it).findViewById<TextView>(R.id.rewardName).text.toString() })
        assertNotNull(rows.getChildAt(1).findViewById<ImageView>(R.id.rewardImage).drawable)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theShopRouteShowsTheCategoriesAndTheWalletWhichFollowsItsChangesAndATapOnFurnitureOpensTheFurnitureShop() {
        val root = open(1234, ShopRoute)
        val goldShown = { root.findViewById<TextView>(R.id.goldAmount)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { root.findViewById<View>(R.id.furniture)?.isShown == true && goldShown() == "1,234" }

        val drawn = root.drawWindow("shop", 5)
        assertStandApart(root.requireViewById(R.id.shopWallet), root.requireViewById(R.id.gacha), root.requireViewById(R.id.clothing),
            root.requireViewById(R.id.avatar), root.requireViewById(R.id.furniture), root.requireViewById(R.id.cash))
        // Each card's title and line read on its banner.
        for (card in listOf(R.id.gacha, R.id.clothing, R.id.avatar, R.id.furniture, R.id.cash).map { root.requireViewById<View>(it) })
            for (word in listOf(R.id.title, R.id.subtitle).map { card.findViewById<TextView>(it) }) assertTrue("${word.text} ${word.contrastOn(drawn)}", word.contrastOn(drawn) >= 4.5)
        assertEquals("1,234", goldShown())
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 50, 0, 0, 0, 0, 0, 0, ArrayList())
        idleUntil { goldShown() == "50" }
        assertEquals("50", goldShown())
        root.requireViewById<View>(R.id.furniture).tapAtCentre()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val host = root.requireViewById<View>(R.id.mainNavHost).findFragment<Fragment>()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ShopItemsFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ShopItemsFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theInventorysGoldTabExplainsHowGoldBarsWork() {
        val root = open(0, InventoryRoute(InventoryScreenMode.TRADE))
        idleUntil { root.findViewById<View>(R.id.inventoryNavigation)?.isShown == true }

        root.requireViewById<BottomNavigationView>(R.id.inventoryNavigation).selectedItemId = R.id.navigation_gold
        idleUntil { root.findViewById<View>(R.id.howGoldBarsWork)?.isShown == true }
        root.requireViewById<View>(R.id.howGoldBarsWork).tapAtCentre()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.gotItButton)?.isShown == true }
        val tutorial = ShadowDialog.getLatestDialog()
        val texts = listOf(R.id.title, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.gotItButton).map { tutorial.requireViewById<TextView>(it) }
        val drawn = texts[0].drawWindow("gold_bar_tutorial", 5)
        assertEquals("How gold bars work", texts[0].text.toString())
        assertEquals("Got it", texts.last().text.toString())
        assertStandApart(tutorial.requireViewById(R.id.closeButton), texts[0], tutorial.requireViewById(R.id.image1), texts[1],
            tutorial.requireViewById(R.id.image2), texts[2], tutorial.requireViewById(R.id.image3), texts[3], texts[4], texts[5])
        texts.forEach { assertTrue("${it.text} ${it.contrastOn(drawn)}", it.text.isNotEmpty() && it.contrastOn(drawn) >= 4.5) }
        tutorial.requireViewById<View>(R.id.gotItButton).tapAtCentre()
        idleUntil { !tutorial.isShowing }
        assertFalse(tutorial.isShowing)
    }
}
