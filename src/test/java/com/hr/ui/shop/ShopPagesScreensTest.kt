package com.hr.ui.shop

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.StandInStore
import androidx.fragment.app.DialogFragment
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.CashShopSaleRoute
import com.hr.models.GachaShopRoute
import com.hr.models.ShopRoute
import com.valritix.android.bridge.CoreBridge
import com.hr.models.GameItemId
import com.hr.models.IapId
import com.hr.models.IapSale
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.SaleId
import com.hr.models.Tradable
import com.hr.models.UrlImage
import com.hr.models.analytics.IapSaleSource
import com.hr.models.GrabList
import com.hr.models.FurnitureShopRoute
import com.google.android.material.tabs.TabLayout
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType as ModelCurrencyType
import engine.standin.ShadowShopBridge
import com.hr.models.ShoppableGameItem
import com.hr.models.ShoppableName
import com.hr.models.Rarity
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.SkyPassRoute
import com.hr.AppModule
import com.hr.navigation.NavigationModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.sales.InAppPurchaseSale
import engine.standin.ShadowOnboardingBridge
import com.hr.ui.luckywheel.LuckyWheelDialog
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.gluecodium.gacha.Gacha
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.luckywheel.LuckyWheel
import com.valritix.android.gluecodium.luckywheel.LuckyWheelHUDFeature
import com.valritix.android.gluecodium.luckywheel.NextLuckyWheelSpinType
import com.valritix.android.gluecodium.misc.Color
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.shop.ItemCollection
import com.valritix.android.gluecodium.shop.ItemCollectionSection
import com.valritix.android.gluecodium.shop.ItemCollectionSectionOffer
import com.valritix.android.gluecodium.shop.LimitedSaleType
import com.valritix.android.gluecodium.skypass.SkyPass
import com.valritix.android.gluecodium.skypass.SkyPassProgress
import com.valritix.android.gluecodium.skypass.SkyPassTier
import com.valritix.android.main.MainActivity
import engine.standin.ShadowFetchGachaService
import engine.standin.ShadowFetchItemCollectionService
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowLuckyWheelService
import engine.standin.ShadowDailyVideoRewardsService
import com.valritix.android.gluecodium.dailyvideos.DailyVideoReward
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardType
import com.hr.ui.dailyrewardedvideos.DailyRewardedVideosDialogFragment
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.contrastOn
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.ClothingShopRoute
import com.valritix.android.gluecodium.shop.ShopPage
import com.valritix.android.gluecodium.shop.ShopPageLink
import com.valritix.android.gluecodium.shop.ShopPageLinkCategory
import engine.standin.ShadowFetchShopPageService
import com.valritix.android.tapAtCentre

/**
 * The grab list, a grab machine, an item collection, the furniture shop, the lucky wheel, the SkyPass and an
 * in-app sale as the app opens them, on what the engine and store stand-ins hold: a tap opens a collection,
 * spins, buys an offer or a piece of furniture, claims a reward; a sale's purchase that the store leaves
 * unpaid grants nothing.
 */
@RunWith(HostRunner::class)
class ShopPagesScreensTest {

    /** The app's local user, cached from an earlier test's sign-in, is forgotten: each test's account is its own. */
    @org.junit.Before
    fun forgetLocalUser() {
        com.hr.localUser.LocalUserModule.localUserSource().invalidate()
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    /** The app closes, so that no view of this test's window lays out while the next test starts; the shop sells nothing. */
    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        ShadowShopBridge.reset()
    }

    private fun item(id: String, type: GameItemType = GameItemType.CLOTHING, amount: Int = 1, name: String = "") =
        GameItem(id, type, amount, name, "", Date(0), false, null, false, false, null, null)

    /** The grab machine "g1", a spin at 100 gold, holding [items]. */
    private fun gacha(vararg items: GameItem) = Gacha("g1", null, "https://localhost/g1.png", CurrencyCost(CurrencyType.GOLD, 100, null),
        "", 0, items.toMutableList(), mutableListOf(), mutableListOf(), "Hats", true, mutableListOf(),
        false, false, Date(0), mutableListOf(), mutableListOf(), null, null, null, null, "Hats", null, null, false, mutableListOf())

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    private fun collection(id: String, price: Int) = ItemCollection(id, "Summer", "https://localhost/$id.png", mutableListOf(),
        mutableListOf(ItemCollectionSection("Hats", mutableListOf(ItemCollectionSectionOffer("Hat", "", CurrencyCost(CurrencyType.GOLD, price, null),
            0, 0, 0, false, null, mutableListOf(item("hat")), 0, 0, 0)), null, false)),
        false, Date(0), 0, null, null, null, "", Date(0), LimitedSaleType.NONE, mutableListOf())

    /** Starts the app with [gold] and [bubbles] in the wallet and opens a screen the app's way ([show]). */
    private fun open(gold: Int, bubbles: Int = 0, show: (MainActivity) -> Unit) {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(bubbles, gold, 0, 0, 0, 0, 0, 0, ArrayList())
        show(activity)
    }

    /** The shown view with [id] on the activity or on one of its dialogs. */
    private fun shown(id: Int): View? = (listOf(activity.window.decorView) + activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView })
        .firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theGrabListRouteListsTheServersCollectionsUnderItsHeaderAndATapOpensOne() {
        ShadowFetchGachaService.reset()
        ShadowFetchItemCollectionService.reset()
        ShadowFetchItemCollectionService.list(collection("summer", 100))
        open(0) { NavigationModule.router().push(GrabList(showHint = false, fullScreen = true)) }
        idleUntil { shown(R.id.bannerView) != null }

        shown(R.id.bannerView)!!.drawWindow("grab_list", 5)
        assertEquals("Back", (shown(R.id.dropsListBackButton) as TextView).text.toString())
        assertStandApart(shown(R.id.dropsListBackButton)!!, shown(R.id.dropsListWallet)!!, shown(R.id.bannerView)!!)
        assertEquals("Summer", (shown(R.id.bannerTitle) as TextView).text.toString())
        shown(R.id.bannerView)!!.tapAtCentre()
        idleUntil { shown(R.id.itemBackground) != null }
        assertNotNull(shown(R.id.itemBackground))
    }

    /** WCAG's contrast ratio of two opaque colours. */
    private fun contrast(a: Int, b: Int): Double {
        fun l(c: Int) = listOf(android.graphics.Color.red(c), android.graphics.Color.green(c), android.graphics.Color.blue(c))
            .map { it / 255.0 }.map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
            .let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
        return (maxOf(l(a), l(b)) + 0.05) / (minOf(l(a), l(b)) + 0.05)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aSalesRareClothingRewardTappedShowsTheItemDialogWhoseNameAndRarityReadOnItsCard() {
        StandInStore.reset()
        val hat = ShoppableGameItem(GameItemId("hat"), com.hr.models.GameItemType.Clothing, Amount(1), null, null, null, null, IsAccountBound(false),
            Tradable(true), ItemMetadata.NULL, null, emptyList(), Rarity.Rare, null, ShoppableName("Top hat"), null)
        val sale = IapSale(SaleId("s1"), IapId("gold_pack"), UrlImage("https://localhost/s1.png"), null, null, null, listOf(hat), emptyList(), emptyList())
        open(0) { NavigationModule.router().push(CashShopSaleRoute(sale, IapSaleSource.HudHead)) }
        idleUntil { shown(R.id.rewardImage) != null }

        shown(R.id.rewardImage)!!.tapAtCentre()
        idleUntil { (shown(R.id.itemName) as? TextView)?.text?.isNotEmpty() == true && shown(R.id.rarity) != null }
        shown(R.id.itemName)!!.drawWindow("rare_item", 5)
        val card = (shown(R.id.backgroundCard) as com.google.android.material.card.MaterialCardView).cardBackgroundColor.defaultColor
        for (text in listOf(shown(R.id.itemName) as TextView, shown(R.id.rarity) as TextView)) {
            assertEquals(0xFF, android.graphics.Color.alpha(text.currentTextColor))
            assertTrue("${text.text} on its card", contrast(text.currentTextColor, card) >= 3.0)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFurnitureShopListsTheFurnitureOnSaleAndATapBuysOneWithGold() {
        ShadowShopBridge.reset()
        ShadowShopBridge.sell(FurnitureDescriptorModel(FurnitureType.FurnitureType_Seating, RenderLayer.RenderLayer_Furniture, "chair", "Chair",
            ShopAttributesModel(CurrencyModel(100, ModelCurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null),
            emptyArray(), false, null, 1, 1))
        open(150) { NavigationModule.router().push(FurnitureShopRoute(false)) }
        idleUntil { ((shown(R.id.itemsShopTabLayout) as? TabLayout)?.tabCount ?: 0) > 1 }

        (shown(R.id.itemsShopTabLayout) as TabLayout).getTabAt(1)!!.select()
        idleUntil { shown(R.id.shopItemRoot) != null }
        shown(R.id.shopItemRoot)!!.drawWindow("furniture_shop", 5)
        shown(R.id.shopItemRoot)!!.tapAtCentre()
        // The button takes its tap once the item's view model has loaded and priced it.
        idleUntil { (shown(R.id.buyButton) as? TextView)?.text?.contains("100") == true }
        shown(R.id.buyButton)!!.drawWindow("furniture_item", 5)
        assertEquals("Chair", (shown(R.id.itemName) as TextView).text.toString())
        assertStandApart(shown(R.id.closeButton)!!, shown(R.id.itemImage)!!, shown(R.id.itemName)!!, shown(R.id.buyButton)!!)
        // Furniture has no preview, and nothing stars an item from this dialog.
        assertNull(shown(R.id.smallPreviewButton) ?: shown(R.id.starButton))
        shown(R.id.buyButton)!!.tapAtCentre()
        idleUntil { gold() == 50 && shown(R.id.buyButton) == null }
        assertEquals(50, gold())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theGachaRouteShowsItsGachaAndASpinIsPaidInGoldAndTheMachineRollsToTheWonItemAndShowsIt() {
        ShadowFetchGachaService.reset()
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "hat", "Top hat",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        // Every reward already won and the completion reward not yet claimed: its claim button shows.
        ShadowFetchGachaService.list(gacha(item("hat", name = "Top hat"), item("shoes", name = "Shoes")).apply {
            kompuRewards = mutableListOf(item("crown", name = "Crown"))
            itemsWon = mutableListOf("hat", "shoes")
        })
        open(150) { NavigationModule.router().push(GachaShopRoute("g1")) }
        idleUntil { shown(R.id.gachaTokenSpinButton)?.isEnabled == true && shown(R.id.gachaClaimKompuButton) != null }

        shown(R.id.gachaTokenSpinButton)!!.drawWindow("grab", 5)
        assertStandApart(shown(R.id.gachaToolbar)!!, shown(R.id.bannerRoot)!!, shown(R.id.gachaClaimKompuButton)!!, shown(R.id.gachaItemsRecycler)!!,
            shown(R.id.gachaTokenSpinButton)!!)
        shown(R.id.gachaTokenSpinButton)!!.tapAtCentre()
        idleUntil { gold() == 50 && shown(R.id.gachaMachineSuccessItemName) != null }
        shown(R.id.gachaMachineSuccessItemName)!!.drawWindow("grab_reward", 5)
        assertEquals(50, gold())
        assertEquals("1 Top hat", (shown(R.id.gachaMachineSuccessItemName) as TextView).text.toString())
        // The won hat is owned: the app's inventory lists it.
        val inventory = com.hr.inventory.ItemInventoryModule.inventory(com.hr.models.inventory.InventorySort.UpdatedAt)
        idleUntil { inventory.state.ownedClothing.tradable.isNotEmpty() }
        assertEquals(listOf("hat" to 1), inventory.state.ownedClothing.tradable.map { it.id.value to it.ownedAmount.value })
        ShadowLocalUserBridge.reset() // the won hat stays with this test
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aSpinPaidInBubblesThatWinsBubblesPutsThemInTheWallet() {
        ShadowFetchGachaService.reset()
        ShadowFetchGachaService.list(gacha(item("bubbles", GameItemType.BUBBLES, 6), item("hat")).apply { cost = CurrencyCost(CurrencyType.BUBBLES, 10, null) })
        open(0, bubbles = 30) { NavigationModule.router().push(ShopRoute); CoreBridge.routeToGacha("g1") }
        idleUntil { (shown(R.id.firstButton) as? TextView)?.text?.contains("10") == true }
        shown(R.id.firstButton)!!.tapAtCentre()
        val bubbles = { SessionContext.getCurrent().walletRepository.wallet.bubbles }
        idleUntil { bubbles() != 30 && shown(R.id.gachaSpinAnimationView) != null }
        assertEquals(30 - 10 + 6, bubbles())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theEnginesGrabDialogShowsWholeNamesAndASpinTappedThenTheBallTappedOpenShowsTheWonItem() {
        ShadowFetchGachaService.reset()
        ShadowFetchGachaService.list(gacha(item("hat", name = "Lantern Hat"), item("shoes", name = "Shoes")))
        open(150) { NavigationModule.router().push(ShopRoute); CoreBridge.routeToGacha("g1") }
        idleUntil { (shown(R.id.firstButton) as? TextView)?.text?.contains("100") == true && shown(R.id.itemName) != null }

        shown(R.id.firstButton)!!.drawWindow("grab_dialog", 5)
        assertStandApart(shown(R.id.gachaBackButton)!!, shown(R.id.gachaWallet)!!, shown(R.id.bannerRoot)!!, shown(R.id.itemName)!!,
            shown(R.id.firstButton)!!)
        val name = shown(R.id.itemName) as TextView
        assertEquals(0, name.layout.getEllipsisCount(name.lineCount - 1))
        // The name reads on its cell: opaque, and at least 4.5:1 on the cell's drawn background.
        val cell = shown(R.id.grabItem)!!
        val drawn = android.graphics.Bitmap.createBitmap(cell.width, cell.height, android.graphics.Bitmap.Config.ARGB_8888)
        cell.draw(android.graphics.Canvas(drawn))
        assertEquals(0xFF, android.graphics.Color.alpha(name.currentTextColor))
        assertTrue("name on its cell", contrast(name.currentTextColor, drawn.getPixel(cell.width / 2, 4)) >= 4.5)
        shown(R.id.firstButton)!!.tapAtCentre()
        idleUntil { gold() == 50 && shown(R.id.gachaSpinAnimationView)?.let { it.width > 0 && it.hasOnClickListeners() } == true }
        val ball = shown(R.id.gachaSpinAnimationView)!!
        ball.drawWindow("grab_ball", 5)
        assertEquals(ball.rootView.width, ball.width)
        ball.tapAtCentre()
        idleUntil { shown(R.id.gameItemName) != null }
        assertEquals("Lantern Hat", (shown(R.id.gameItemName) as TextView).text.toString())
    }

    /** Ten spins: the first ball's reward offers Open all, whose summary shows each won reward once in a grid cell (its picture
     *  over its quantity, apart and read) above Got it, which closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun tenSpinsOpenedAllAtOnceShowTheWonRewardsInTheSummary() {
        ShadowFetchGachaService.reset()
        ShadowFetchGachaService.list(gacha(item("hat", name = "Lantern Hat"), item("shoes", name = "Shoes")))
        open(1000) { NavigationModule.router().push(ShopRoute); CoreBridge.routeToGacha("g1") }
        idleUntil { shown(R.id.secondButton) != null }
        shown(R.id.secondButton)!!.tapAtCentre()
        idleUntil { gold() == 0 && shown(R.id.gachaSpinAnimationView)?.let { it.width > 0 && it.hasOnClickListeners() } == true }
        shown(R.id.gachaSpinAnimationView)!!.tapAtCentre()
        idleUntil { shown(R.id.openAllButton) != null }
        shown(R.id.openAllButton)!!.tapAtCentre()
        val list = { shown(R.id.rewardList) as RecyclerView? }
        idleUntil { list()?.childCount == 2 && list()!!.getChildAt(1).width > 0 }
        val drawn = list()!!.drawWindow("rewards-summary", 5)
        val cells = (0 until 2).map { list()!!.getChildAt(it) }
        // Both rewards are of one rarity, which the summary shows in the spin's shuffled order: the x9 one is taken first.
        val quantities = cells.map { it.findViewById<TextView>(R.id.quantityLabel) }.sortedByDescending { it.text.toString() }
        assertEquals(listOf("x9" to true, "x1" to false), quantities.map { it.text.toString() to it.isShown }) // a single one shows no quantity
        assertStandApart(cells[0].findViewById(R.id.wonItemImage), quantities[0], cells[1].findViewById(R.id.wonItemImage), shown(R.id.gotItButton)!!)
        assertStandApart(cells[0], cells[1])
        assertTrue(quantities[0].contrastOn(drawn) >= 4.5)
        shown(R.id.gotItButton)!!.tapAtCentre()
        idleUntil { shown(R.id.rewardList) == null }
        assertEquals(null, shown(R.id.rewardList))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theCollectionRouteShowsItsOffersApartAndATapBuysOneWithGold() {
        ShadowFetchItemCollectionService.reset()
        ShadowFetchItemCollectionService.list(collection("summer", 130))
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "hat", "Hat",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Rare, true, 0, null, emptyArray(), null)))
        open(150) { NavigationModule.router().push(ItemCollectionIdShopRoute("summer")) }
        idleUntil { shown(R.id.itemBackground) != null }

        shown(R.id.itemBackground)!!.drawWindow("collection", 5)
        assertStandApart(shown(R.id.closeButton)!!, shown(R.id.shopCollectionWallet)!!, shown(R.id.shopCollectionBannerText)!!,
            shown(R.id.itemBackground)!!, shown(R.id.itemRarityText)!!, shown(R.id.offerItemCost)!!)
        shown(R.id.itemBackground)!!.tapAtCentre()
        idleUntil { shown(R.id.buyButton)?.isEnabled == true }
        shown(R.id.buyButton)!!.drawWindow("collection_offer", 5)
        shown(R.id.buyButton)!!.tapAtCentre()
        idleUntil { gold() == 20 }
        assertEquals(20, gold())
        // The offer's hat is the buyer's: the offer, opened again, says so.
        idleUntil { shown(R.id.buyButton) == null }
        shown(R.id.itemBackground)!!.tapAtCentre()
        idleUntil { (shown(R.id.ownedAmount) as TextView?)?.text?.toString() == "You own 1" }
        shown(R.id.buyButton)!!.drawWindow("collection_offer_owned", 5)
        assertEquals("You own 1", (shown(R.id.ownedAmount) as TextView?)?.text?.toString())
        ShadowLocalUserBridge.reset() // the bought hat stays with this test
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theLuckyWheelShowsTheServersWheelAndAFreeSpinWinsItsGoldAndShowsTheReward() {
        ShadowLuckyWheelService.list(LuckyWheel((listOf(item("gold", GameItemType.GOLD, 25), item("hat"), item("bubbles", GameItemType.BUBBLES, 20)) +
            (2..6).map { item("gold", GameItemType.GOLD, it) }).toMutableList()))
        SessionContext.getCurrent().luckyWheelRepository.nextSpin = LuckyWheelHUDFeature(Date(0), NextLuckyWheelSpinType.FREE)
        open(0) { LuckyWheelDialog.show(it.supportFragmentManager) }
        idleUntil { shown(R.id.spinButton) != null && shown(R.id.wheelColors) != null }

        val drawn = shown(R.id.spinButton)!!.drawWindow("lucky_wheel", 5)
        val wheel = shown(R.id.wheelColors) as android.view.ViewGroup
        // Each prize's amount lies in its own wedge, where it reads.
        val amounts = (0 until wheel.childCount).map { wheel.getChildAt(it).findViewById<TextView>(R.id.itemCount) }
        assertStandApart(*amounts.toTypedArray())
        for (amount in amounts) {
            val bounds = android.graphics.Rect().also { amount.getGlobalVisibleRect(it) }
            val under = (bounds.top until bounds.bottom).flatMap { y -> (bounds.left until bounds.right).map { x -> drawn.getPixel(x, y) } }
                .groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
            assertTrue("${amount.text} on ${Integer.toHexString(under)}", contrast(amount.currentTextColor, under) >= 4.5)
        }
        assertStandApart(shown(R.id.closeButton)!!, shown(R.id.title)!!, wheel, shown(R.id.spinButton)!!)
        shown(R.id.spinButton)!!.tapAtCentre()
        idleUntil { gold() == 25 }
        assertEquals(25, gold())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        idleUntil { activity.supportFragmentManager.findFragmentByTag("LuckyWheelRewardDialog") != null }
        val reward = (activity.supportFragmentManager.findFragmentByTag("LuckyWheelRewardDialog") as DialogFragment).dialog!!.window!!.decorView
        reward.drawWindow("lucky_wheel_reward", 5)
        val name = reward.findViewById<TextView>(R.id.gachaMachineSuccessItemName)
        assertEquals("25 gold", name.text.toString())
        assertStandApart(name, reward.findViewById(R.id.closeButton))
        reward.findViewById<View>(R.id.closeButton).tapAtCentre()
        assertNull(activity.supportFragmentManager.findFragmentByTag("LuckyWheelRewardDialog"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theDailyRewardedVideosListTheDaysRewardsAndGetOnTheFreeOneClaimsItsGold() {
        ShadowDailyVideoRewardsService.list(Date(System.currentTimeMillis() + 3_600_000), listOf(
            DailyVideoReward(item("gold", GameItemType.GOLD, 50), DailyVideoRewardType.FREE, false),
            DailyVideoReward(item("gold", GameItemType.GOLD, 100), DailyVideoRewardType.AD, false)))
        open(0) { DailyRewardedVideosDialogFragment.show(it.supportFragmentManager) }
        idleUntil { shown(R.id.getButton) != null && shown(R.id.title) != null }

        val get = shown(R.id.getButton)!!
        get.drawWindow("daily_rewarded_videos", 5)
        assertEquals("x50", (shown(R.id.rewardAmount) as TextView).text.toString())
        assertStandApart(shown(R.id.closeButton)!!, shown(R.id.title)!!, shown(R.id.subtitle)!!, shown(R.id.videoNumber)!!,
            shown(R.id.rewardImage)!!, shown(R.id.rewardAmount)!!, get)
        get.tapAtCentre()
        idleUntil { gold() == 50 && activity.supportFragmentManager.findFragmentByTag("RewardDialog") != null }
        assertEquals(50, gold())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("RewardDialog"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSkyPassRouteShowsTheSeasonsTiersAndTapsClaimTheirRewardsAndTheFinalOneWhichAreThenTheUsers() {
        ShadowLocalUserBridge.reset() // the user owns nothing yet (the furniture shop's test leaves its chair)
        val attributes = ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)
        for (id in listOf("cowl", "halo")) ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, id, id, attributes))
        ShadowShopBridge.sell(FurnitureDescriptorModel(FurnitureType.FurnitureType_Seating, RenderLayer.RenderLayer_Furniture, "bench", "Bench",
            attributes, emptyArray(), false, null, 1, 1))
        val tiers = mutableListOf(SkyPassTier(0, 0, 10, item("gold", GameItemType.GOLD, 40), item("crown")),
            SkyPassTier(1, 10, 20, item("cowl"), item("crown")), SkyPassTier(2, 20, 30, item("bench", GameItemType.FURNITURE), item("crown")))
        SessionContext.getCurrent().skyPassRepository.apply {
            currentConfiguration = SkyPass("season", "Season", "", "", Color(0, 0, 0, 255), item("halo"), tiers,
                Date(0), Date(Long.MAX_VALUE), 1, "premium")
            currentProgress = SkyPassProgress("season", false, 30, mutableListOf(), mutableListOf(), true, false, false, null)
        }
        open(0) { NavigationModule.router().push(SkyPassRoute) }
        // The footer, the three tiers, then the final reward.
        fun row(position: Int) = (shown(R.id.rewardList) as? RecyclerView)?.findViewHolderForAdapterPosition(position)?.itemView
        idleUntil { (1..4).all { row(it) != null } }

        val first = row(1)!!.findViewById<View>(R.id.freeView)
        val claim = first.findViewById<View>(R.id.actionButton)
        val drawn = claim.drawWindow("sky_pass", 5)
        assertEquals("Claim", (claim as TextView).text.toString())
        for (word in listOf(claim, first.findViewById(R.id.itemQuantity), shown(R.id.skyPassPremiumButton)!!.findViewById<TextView>(R.id.text)))
            assertTrue("${word.text} ${word.contrastOn(drawn)}", word.contrastOn(drawn) >= 4.5)
        assertStandApart(shown(R.id.closeButton)!!, shown(R.id.headerTitle)!!, first.findViewById(R.id.itemImage), claim,
            row(1)!!.findViewById(R.id.premiumView), shown(R.id.tierStatus)!!, shown(R.id.skyPassPremiumButton)!!)
        // Each tier's Claim, then the final reward's: each shows the reward, which a tap closes.
        fun rewardDialog() = activity.supportFragmentManager.findFragmentByTag("RewardDialog") as? DialogFragment
        for ((position, reward) in listOf(1 to R.id.freeView, 2 to R.id.freeView, 3 to R.id.freeView, 4 to R.id.rewardView)) {
            (shown(R.id.rewardList) as RecyclerView).scrollToPosition(position) // the final reward lies above the tiers
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            row(position)!!.findViewById<View>(reward).findViewById<View>(R.id.actionButton).tapAtCentre()
            idleUntil { rewardDialog()?.isCancelable == true }
            rewardDialog()!!.dialog!!.window!!.decorView.findViewById<View>(R.id.dialogRoot).tapAtCentre()
            idleUntil { rewardDialog() == null }
        }
        assertEquals(40, gold())
        assertEquals(listOf("cowl", "halo"), ShadowLocalUserBridge.ownedClothing().map { it.descriptorId }.sorted())
        val inventory = com.hr.inventory.ItemInventoryModule.inventory(com.hr.models.inventory.InventorySort.UpdatedAt)
        idleUntil { inventory.state.ownedFurniture.tradable.isNotEmpty() }
        assertEquals(listOf("bench"), inventory.state.ownedFurniture.tradable.map { it.id.value })
        ShadowLocalUserBridge.reset() // the claimed rewards stay with this test
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSaleRouteShowsTheStoresPriceAndATapThatTheStoreLeavesUnpaidGrantsNothing() {
        StandInStore.reset()
        StandInStore.catalogue["gold_pack"] = SkuDetails("""{"productId":"gold_pack","type":"inapp","price":"$4.99",
            "price_amount_micros":4990000,"price_currency_code":"USD"}""")
        val pack = AnyGameItem(GameItemId("gold"), com.hr.models.GameItemType.Gold, Amount(500), null, null, null, null,
            IsAccountBound(false), Tradable(false), ItemMetadata.NULL, null, emptyList())
        val sale = IapSale(SaleId("s1"), IapId("gold_pack"), UrlImage("https://localhost/s1.png"), null, null, null,
            listOf(pack), emptyList(), emptyList())
        open(0) { NavigationModule.router().push(CashShopSaleRoute(sale, IapSaleSource.HudHead)) }
        idleUntil { (shown(R.id.buyButton) as? TextView)?.text?.contains("4.99") == true }

        shown(R.id.buyButton)!!.drawWindow("sale", 5)
        assertEquals("x500", (shown(R.id.rewardQuantity) as TextView).text.toString())
        assertStandApart(shown(R.id.closeButton)!!, shown(R.id.rewardImage)!!, shown(R.id.rewardName)!!, shown(R.id.rewardQuantity)!!, shown(R.id.buyButton)!!)
        shown(R.id.buyButton)!!.tapAtCentre()
        idleUntil { gold() != 0 }
        assertEquals(0, gold())
    }

    @Test
    fun aSaleOpenedByIdShowsTheEnginesSaleAtTheStoresPrice() {
        StandInStore.reset()
        StandInStore.catalogue["gold_pack"] = SkuDetails("""{"productId":"gold_pack","type":"inapp","price":"$4.99",
            "price_amount_micros":4990000,"price_currency_code":"USD"}""")
        ShadowOnboardingBridge.reset()
        open(0) {
            ShadowOnboardingBridge.addAccount("me", "pw")
            onEngine { BridgeModule.onboardingBridge().login("me", "pw") }
            BridgeModule.coreBridge().connectSocket().subscribe()
        }
        SessionContext.getCurrent().salesRepository.currentSales = listOf(InAppPurchaseSale("s1", "gold_pack", "https://localhost/s1.png",
            null, mutableListOf(item("gold", GameItemType.GOLD, 500)), null, null, null, null, mutableListOf(), mutableListOf(), null))
        AppModule.routerAssistant().showIapSale("s1", IapSaleSource.HudHead)
        idleUntil { (shown(R.id.buyButton) as? TextView)?.text?.contains("4.99") == true }
        assertEquals("$4.99", (shown(R.id.buyButton) as TextView).text.toString())
    }

    /** The shown text view on the activity or one of its dialogs whose text is [text]. */
    private fun text(text: String): TextView? {
        fun find(v: View): TextView? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return (listOf(activity.window.decorView) + activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView }).firstNotNullOfOrNull(::find)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theClothingShopOpensOnTheServersFeaturedPageAndATapOnItsBannerOpensTheLinkedCollection() {
        ShadowFetchShopPageService.reset()
        ShadowFetchShopPageService.list(ShopPage("clothes", mutableListOf(ShopPageLink("summer", ShopPageLinkCategory.ITEM_COLLECTION,
            "https://localhost/summer.png", "Summer styles", Date(0), 0, mutableListOf(), CurrencyCost(CurrencyType.GOLD, 0, null), false, null,
            null, null, null, LimitedSaleType.NONE, 0, Date(0), mutableListOf(), mutableListOf(), null, mutableListOf()))))
        ShadowFetchItemCollectionService.reset()
        ShadowFetchItemCollectionService.list(collection("summer", 100))
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "hat", "Hat",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        open(0) { NavigationModule.router().push(ClothingShopRoute(false)) }
        idleUntil { shown(R.id.bannerTitle) != null }

        val title = shown(R.id.bannerTitle) as TextView
        val drawn = title.drawWindow("clothing_featured", 5)
        assertEquals("Summer styles", title.text.toString())
        assertTrue("banner title ${title.contrastOn(drawn)}", title.contrastOn(drawn) >= 4.5)
        assertStandApart(shown(R.id.itemsShopTabLayout)!!, shown(R.id.bannerView)!!)
        shown(R.id.bannerView)!!.tapAtCentre()
        idleUntil { shown(R.id.itemBackground) != null }
        assertEquals("Summer", (shown(R.id.shopCollectionBannerText) as TextView).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theGrabDialogsCellsShowAWonRewardsQuantityBesideItsMarkAndALongNameWhole() {
        ShadowFetchGachaService.reset()
        ShadowFetchGachaService.list(gacha(item("gold", GameItemType.GOLD, 500), item("parasol", name = "Rice Paper Parasol")).apply {
            itemsWon = mutableListOf("gold")
        })
        open(150) { NavigationModule.router().push(ShopRoute); CoreBridge.routeToGacha("g1") }
        idleUntil { (shown(R.id.itemQuantity) as? TextView)?.text == "x500" && text("Rice Paper Parasol") != null }

        val quantity = shown(R.id.itemQuantity) as TextView
        val drawn = quantity.drawWindow("grab_dialog_cells", 5)
        val cell = quantity.parent as View
        assertStandApart(quantity, cell.findViewById(R.id.itemWonIcon))
        assertTrue("x500 ${quantity.contrastOn(drawn)}", quantity.contrastOn(drawn) >= 4.5)
        // The gold, whose text the server leaves empty, is named.
        assertEquals("500 gold", cell.findViewById<TextView>(R.id.itemName).text.toString())
        val name = text("Rice Paper Parasol")!!
        assertEquals(0, name.layout.getEllipsisCount(name.lineCount - 1))
        assertTrue("name ${name.contrastOn(drawn)}", name.contrastOn(drawn) >= 4.5)
        // The cell takes a tap where its name is drawn: the reward's own dialog opens over the grab's.
        name.tapAtCentre()
        val opened = { activity.supportFragmentManager.fragments.filterIsInstance<com.valritix.android.featureshop.gacha.GachaDialog>().single()
            .childFragmentManager.fragments.filterIsInstance<com.hr.ui.gameitem.NewGameItemDialog>().firstOrNull()?.view
            ?.findViewById<TextView>(R.id.itemName)?.text?.toString() }
        idleUntil { opened() == "Rice Paper Parasol" }
        assertEquals("Rice Paper Parasol", opened())
    }

    /** The clothing shop's top of [rarity] tapped opens the item dialog, whose name and rarity read on what is drawn under them. */
    private fun itemDialogReadsAt(rarity: ItemRarityType, png: String) {
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "tee", "Tee",
            ShopAttributesModel(CurrencyModel(100, ModelCurrencyType.CurrencyType_Gold), rarity, true, 0, null, emptyArray(), null)))
        open(150) { NavigationModule.router().push(ClothingShopRoute(false)) }
        idleUntil { ((shown(R.id.itemsShopTabLayout) as? TabLayout)?.tabCount ?: 0) > 1 }

        (shown(R.id.itemsShopTabLayout) as TabLayout).getTabAt(1)!!.select()
        idleUntil { shown(R.id.shopItemRoot) != null }
        shown(R.id.shopItemRoot)!!.tapAtCentre()
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<com.hr.ui.gameitem.NewGameItemDialog>().firstOrNull()?.view }
        fun text(id: Int) = dialog()?.findViewById<TextView>(id)?.takeIf { it.isShown && it.text.isNotEmpty() }
        idleUntil { text(R.id.itemName) != null && text(R.id.rarity) != null }
        val drawn = text(R.id.itemName)!!.drawWindow(png, 5)
        assertEquals("Tee", text(R.id.itemName)!!.text.toString())
        for (text in listOf(text(R.id.itemName)!!, text(R.id.rarity)!!)) {
            assertTrue("${text.text} ${text.contrastOn(drawn)}", text.contrastOn(drawn) >= 4.5)
        }
    }

    private val tiers = listOf(ItemRarityType.ItemRarity_Common, ItemRarityType.ItemRarity_Uncommon, ItemRarityType.ItemRarity_Rare, ItemRarityType.ItemRarity_Mythical)

    private fun attributes(rarity: ItemRarityType) =
        ShopAttributesModel(CurrencyModel(100, ModelCurrencyType.CurrencyType_Gold), rarity, true, 0, null, emptyArray(), null)

    private fun assertRead(drawn: android.graphics.Bitmap, vararg texts: TextView) {
        for (text in texts) assertTrue("${text.text} ${text.contrastOn(drawn)}", text.contrastOn(drawn) >= 4.5)
    }

    /**
     * Each lower tier and Mythical: a clothing shop cell's price, then the item dialog's name and rarity on its card, and a
     * furniture dialog's rarity word on its chip, read at 4.5:1.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun eachTiersRarityWordAndTheShopCellsPricesReadOnTheItemDialogsAndCells() {
        tiers.forEach { ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "tee_$it", "Tee", attributes(it))) }
        tiers.forEach { ShadowShopBridge.sell(FurnitureDescriptorModel(FurnitureType.FurnitureType_Seating, RenderLayer.RenderLayer_Furniture, "chair_$it",
            "Chair", attributes(it), emptyArray(), false, null, 1, 1)) }
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<com.hr.ui.gameitem.NewGameItemDialog>().firstOrNull()?.view }
        fun text(id: Int) = dialog()?.findViewById<TextView>(id)?.takeIf { it.isShown && it.text.isNotEmpty() }
        fun cells(): List<View> = (shown(R.id.itemsShopTabLayout)!!.rootView as android.view.ViewGroup).let { root ->
            fun all(v: View): List<View> = if (v.id == R.id.shopItemRoot && v.isShown) listOf(v)
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }.orEmpty()
            all(root)
        }
        for ((route, word) in listOf(ClothingShopRoute(false) to R.id.rarity, FurnitureShopRoute(false) to R.id.furnitureRarity)) {
            if (::controller.isInitialized) controller.pause().stop().destroy()
            open(0) { NavigationModule.router().push(route) }
            idleUntil { ((shown(R.id.itemsShopTabLayout) as? TabLayout)?.tabCount ?: 0) > 1 }
            (shown(R.id.itemsShopTabLayout) as TabLayout).getTabAt(1)!!.select()
            idleUntil { cells().size == 4 }
            assertEquals(4, cells().size)
            val seen = mutableSetOf<String>()
            for (i in 0 until 4) {
                val cell = cells()[i]
                val drawn = cell.drawWindow("shop_cells_$word", 5)
                assertRead(drawn, cell.findViewById(R.id.itemAmount))
                cell.tapAtCentre()
                idleUntil { text(R.id.itemName) != null && text(word) != null }
                val shownDrawn = text(R.id.itemName)!!.drawWindow("item_dialog_${word}_$i", 5)
                seen += text(word)!!.text.toString()
                assertRead(shownDrawn, text(R.id.itemName)!!, text(word)!!)
                dialog()!!.findViewById<View>(R.id.closeButton).tapAtCentre()
                idleUntil { dialog() == null }
            }
            assertEquals(setOf("Common", "Uncommon", "Rare", "Mythical"), seen)
        }
    }

    /**
     * A grab's completion reward of each of the six tiers: Info opens its dialog, whose texts (Close, title, Try it on, progress,
     * description and its rarity word, name, rarity) read at 4.5:1 on the tier's card.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun eachTiersCompletionRewardDialogReadsOnItsCard() {
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<com.valritix.android.featureshop.gacha.GachaDialog>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<com.hr.ui.gameitem.NewGameItemDialog>()?.firstOrNull()?.view }
        fun text(id: Int) = dialog()?.findViewById<TextView>(id)?.takeIf { it.isShown && it.text.isNotEmpty() }
        val seen = ItemRarityType.values().drop(1).map { tier ->
            ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "tee_$tier", "Tee", attributes(tier)))
            ShadowFetchGachaService.reset()
            ShadowFetchGachaService.list(gacha(item("hat", name = "Hat"), item("shoes", name = "Shoes")).apply { kompuRewards = mutableListOf(item("tee_$tier", name = "Tee")) })
            if (::controller.isInitialized) controller.pause().stop().destroy()
            open(0) { NavigationModule.router().push(ShopRoute); CoreBridge.routeToGacha("g1") }
            idleUntil { shown(R.id.kompuInfoButton)?.let { it.width > 0 } == true }
            shown(R.id.kompuInfoButton)!!.tapAtCentre()
            idleUntil { text(R.id.descriptionMessage) != null && text(R.id.rarity) != null }
            val texts = listOf(R.id.closeButton, R.id.title, R.id.previewButton, R.id.kompuCompletion, R.id.descriptionMessage, R.id.itemName, R.id.rarity)
                .map { text(it)!! }
            val drawn = texts[1].drawWindow("completion_reward_$tier", 5)
            assertRead(drawn, *texts.toTypedArray())
            // The words that a span colours (the progress, the description's rarity word) read on the card under them.
            for (word in texts) for (span in (word.text as? android.text.Spanned)?.getSpans(0, word.length(), android.text.style.ForegroundColorSpan::class.java).orEmpty()) {
                val at = IntArray(2).also { word.getLocationInWindow(it) }
                assertTrue("${word.text} $tier", contrast(span.foregroundColor, drawn.getPixel(at[0], at[1])) >= 4.5)
            }
            text(R.id.rarity)!!.text.toString()
        }
        assertEquals(listOf("Common", "Uncommon", "Rare", "Epic", "Legendary", "Mythical"), seen)
    }

    /** The SkyPass's collected rewards of each lower tier and Mythical open the item preview, whose rarity word reads on its chip. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theItemPreviewsRarityWordReadsForEachTierAndSkyPassPlusActiveReads() {
        tiers.forEach { ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "tee_$it", "Tee", attributes(it))) }
        SessionContext.getCurrent().skyPassRepository.apply {
            currentConfiguration = SkyPass("season", "Season", "", "", Color(0, 0, 0, 255), item("final"), mutableListOf(
                SkyPassTier(0, 0, 10, item("tee_${tiers[0]}"), item("tee_${tiers[1]}")), SkyPassTier(1, 10, 20, item("tee_${tiers[2]}"), item("tee_${tiers[3]}"))),
                Date(0), Date(Long.MAX_VALUE), 1, "premium")
            currentProgress = SkyPassProgress("season", true, 25, mutableListOf(0, 1), mutableListOf(0, 1), false, false, false, null)
        }
        open(0) { NavigationModule.router().push(SkyPassRoute) }
        fun tier(position: Int) = (shown(R.id.rewardList) as? androidx.recyclerview.widget.RecyclerView)?.findViewHolderForAdapterPosition(position)?.itemView
        idleUntil { tier(2)?.findViewById<View>(R.id.premiumView) != null }
        val plus = shown(R.id.skyPassPremiumButton)!!.findViewById<TextView>(R.id.text)
        assertEquals("Sky Pass Plus active", plus.text.toString())
        assertRead(plus.drawWindow("sky_pass_plus", 5), plus)
        val preview = { activity.supportFragmentManager.fragments.filterIsInstance<com.valritix.android.featurecommon.gameitemdialog.GameItemDialog>().firstOrNull()?.dialog?.window?.decorView }
        val seen = mutableSetOf<String>()
        for (position in 1..2) for (side in listOf(R.id.freeView, R.id.premiumView)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the track's taps are 2 s apart
            tier(position)!!.findViewById<View>(side).findViewById<View>(R.id.itemImage).tapAtCentre()
            idleUntil { preview()?.findViewById<TextView>(R.id.gameItemDialogRarity)?.isShown == true }
            val word = preview()!!.findViewById<TextView>(R.id.gameItemDialogRarity)
            seen += word.text.toString()
            assertRead(word.drawWindow("item_preview_$position$side", 5), word)
            preview()!!.findViewById<View>(R.id.gameItemDialogClose).tapAtCentre()
            idleUntil { preview() == null }
        }
        assertEquals(setOf("Common", "Uncommon", "Rare", "Mythical"), seen)
        // Sky Pass Plus active opens the pass's dialog, whose title says so and reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        plus.tapAtCentre()
        val title = { activity.supportFragmentManager.fragments.filterIsInstance<com.hr.ui.skypass.dialog.SkyPassPremiumDialog>().firstOrNull()?.dialog?.window?.decorView?.findViewById<TextView>(R.id.title) }
        idleUntil { title()?.text?.toString() == "Sky pass plus activated" }
        assertRead(title()!!.drawWindow("sky_pass_plus_activated", 5), title()!!)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anEpicItemsNameAndRarityReadOnItsDialog() = itemDialogReadsAt(ItemRarityType.ItemRarity_Epic, "epic_item")

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aMythicalItemsNameAndRarityReadOnItsDialog() = itemDialogReadsAt(ItemRarityType.ItemRarity_Mythical, "mythical_item")

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aVideoRewardTappedWhenNoVideosAreLeftSaysSoInPlainWords() {
        ShadowDailyVideoRewardsService.list(Date(System.currentTimeMillis() + 3_600_000), listOf(
            DailyVideoReward(item("gold", GameItemType.GOLD, 100), DailyVideoRewardType.AD, false)))
        open(0) { DailyRewardedVideosDialogFragment.show(it.supportFragmentManager) }
        idleUntil { shown(R.id.getButton) != null }

        shown(R.id.getButton)!!.tapAtCentre()
        val words = "No more videos today. Come back tomorrow!"
        idleUntil { text(words) != null }
        val message = text(words)!!
        val drawn = message.drawWindow("no_more_videos", 5)
        assertTrue("message ${message.contrastOn(drawn)}", message.contrastOn(drawn) >= 4.5)
    }

}
