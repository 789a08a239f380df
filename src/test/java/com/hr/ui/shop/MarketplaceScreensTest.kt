package com.hr.ui.shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hr.inbox.giveClothing
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.marketplace.CreateMarketplaceListingService
import engine.standin.ShadowAvatarEditorBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.hr.ui.shop.cash.CashShopFragment
import com.hr.inbox.emptyInboxServer
import com.hr.models.MarketplaceRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.marketplace.MarketplaceListing
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.user.ClothingEntityList
import com.valritix.android.gluecodium.user.Privilege
import com.valritix.android.gluecodium.user.User
import com.valritix.android.gluecodium.user.UserBadge
import com.valritix.android.main.MainActivity
import engine.standin.ShadowMarketplaceRepository
import engine.standin.ShadowShopBridge
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.contrastOn
import com.valritix.android.tapAtCentre

/**
 * The marketplace as the app opens it (its route, from the shop): the listings that the engine holds, an
 * item's offers cheapest first and a buy paid in gold; an offer the wallet can't cover sends the user to the cash shop.
 * My listings: an owned item picked from the inventory is listed at the entered price and removed again; a sold
 * listing's payment is collected less the tax.
 */
@RunWith(HostRunner::class)
class MarketplaceScreensTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        ShadowAvatarEditorBridge.reset()
    }

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    private fun open(gold: Int) {
        emptyInboxServer()
        ShadowMarketplaceRepository.reset()
        ShadowMarketplaceRepository.open(10, 10, 1000)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, gold, 0, 0, 0, 0, 0, 0, ArrayList())
    }

    private fun offer(id: String, seller: String, price: Int, item: String = "shirt", text: String = "") = MarketplaceListing(id,
        CurrencyCost(CurrencyType.GOLD, price, null), GameItem(item, GameItemType.CLOTHING, 1, text, "", Date(0), false, null, false, false, null, null),
        User(seller, seller, ClothingEntityList(ArrayList()), Privilege.NORMAL, Date(), false, null, UserBadge.NONE, null, false), Date())

    private fun roots(): List<View> = listOf(activity.window.decorView) + activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    private fun shown(id: Int): View? = roots().firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }

    /** The shown text view on screen or in the latest dialog whose text starts with [text] (or is [text], if [exact]). */
    private fun text(text: String, exact: Boolean = false): TextView? {
        fun find(v: View): TextView? = if (v is TextView && v.isShown && v.text.startsWith(text) && (!exact || v.text.length == text.length)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return (roots() + listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView)).firstNotNullOfOrNull(::find)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** With [gold], the marketplace lists a shirt from bob at 500 and from ann at 300; the first offer of its page is bought. */
    private fun buyFirstOffer(gold: Int) {
        open(gold)
        ShadowMarketplaceRepository.list(offer("l1", "bob", 500))
        ShadowMarketplaceRepository.list(offer("l2", "ann", 300))
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { shown(R.id.itemBackground) != null }

        // The listing's price and the tab not selected read.
        val listings = shown(R.id.itemBackground)!!.drawWindow("marketplace", 5)
        val tabs = shown(R.id.marketplaceTabLayout) as TabLayout
        fun words(v: View): List<TextView> = if (v is TextView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { words(g.getChildAt(it)) } }.orEmpty()
        for (word in listOf(shown(R.id.itemPrice) as TextView) + (0 until tabs.tabCount).filter { it != tabs.selectedTabPosition }.flatMap { words(tabs.getTabAt(it)!!.view) })
            assertTrue("${word.text} ${word.contrastOn(listings)}", word.contrastOn(listings) >= 4.5)
        shown(R.id.itemBackground)!!.tapAtCentre()
        idleUntil { shown(R.id.offerBuyButton) != null }
        assertEquals("ann", text("ann")?.text?.toString())
        shown(R.id.offerBuyButton)!!.drawWindow("marketplace_item", 5)
        assertEquals("Buy", (shown(R.id.offerBuyButton) as TextView).text.toString())
        assertStandApart(shown(R.id.backButton)!!, shown(R.id.itemImageView)!!, shown(R.id.itemPreviewButton)!!, text("ann")!!, shown(R.id.offerBuyButton)!!)
        shown(R.id.offerBuyButton)!!.tapAtCentre()
        idleUntil { text("Buy for") != null }
        text("Buy for")!!.performClick()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theMarketplaceListsTheItemsOnSaleAndABuyOfTheCheapestOfferIsPaidInGold() {
        buyFirstOffer(400)
        idleUntil { gold() == 100 && text("ann") == null }

        assertEquals(100, gold())
        assertEquals("bob", text("bob")?.text?.toString())
    }

    @Test
    fun anItemsPreviewButtonShowsThePreviewAvatarWearingIt() {
        open(0)
        ShadowMarketplaceRepository.list(offer("l1", "bob", 500))
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { shown(R.id.itemBackground) != null }

        shown(R.id.itemBackground)!!.performClick()
        idleUntil { shown(R.id.itemPreviewButton) != null }
        shown(R.id.itemPreviewButton)!!.performClick()
        idleUntil { ShadowAvatarEditorBridge.avatar("previewAvatar") != null }
        val worn = ShadowAvatarEditorBridge.avatar("previewAvatar")!!.outfit.map { it.descriptorId }
        assertTrue(worn.toString(), "shirt" in worn)
    }

    /** Picks the option [label] in the filter dialog that the filter row's [filter] opens, and applies it. */
    private fun filter(filter: Int, label: String) {
        shown(filter)!!.performClick()
        idleUntil { text(label, exact = true) != null }
        text(label, exact = true)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.applyButton).performClick()
    }

    @Test
    fun theRarityAndTypeFiltersKeepTheItemsWhoseDescriptorHasThem() {
        open(0)
        ShadowShopBridge.reset()
        listOf(Triple("tee", ClothingType.ClothingType_Shirt, ItemRarityType.ItemRarity_Common), Triple("bun", ClothingType.ClothingType_HairFront,
            ItemRarityType.ItemRarity_Rare), Triple("cap", ClothingType.ClothingType_Hat, ItemRarityType.ItemRarity_Rare)).forEach { (id, type, rarity) ->
            ShadowShopBridge.sell(ClothingDescriptorModel(type, 0, false, id, id, ShopAttributesModel(null, rarity, true, 0, null, emptyArray(), null)))
            ShadowMarketplaceRepository.list(offer("l-$id", "bob", 100, id, id))
        }
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { text("cap", exact = true) != null }
        fun names() = listOf("tee", "bun", "cap").filter { text(it, exact = true) != null }
        assertEquals(listOf("tee", "bun", "cap"), names())

        filter(R.id.rarityFilter, activity.getString(R.string.rarity_rare))
        idleUntil { names() == listOf("bun", "cap") }
        assertEquals(listOf("bun", "cap"), names())

        filter(R.id.typeFilter, activity.getString(R.string.hair))
        idleUntil { names() == listOf("bun") }
        assertEquals(listOf("bun"), names())
    }

    @Test
    fun aColourPickedInTheColourFilterReachesTheListingsFilterWhichKeepsItemsWithoutColours() {
        open(0)
        ShadowShopBridge.reset()
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "tee", "tee",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        ShadowMarketplaceRepository.list(offer("l-tee", "bob", 100, "tee", "tee"))
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { text("tee", exact = true) != null }
        assertNull(shown(R.id.clearAllButton))

        shown(R.id.colorFilter)!!.performClick()
        val swatch = { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(1)?.itemView }
        idleUntil { swatch()?.isShown == true }
        swatch()!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.applyButton).performClick()
        idleUntil { shown(R.id.clearAllButton) != null }
        assertTrue(shown(R.id.clearAllButton) != null)
        assertEquals("tee", text("tee", exact = true)?.text?.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anOfferTheWalletCantCoverOpensTheCashShop() {
        buyFirstOffer(100)
        val host = activity.findViewById<View>(R.id.mainNavHost).findFragment<Fragment>()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CashShopFragment }

        assertTrue(host.childFragmentManager.primaryNavigationFragment is CashShopFragment)
        assertEquals(100, gold())
    }

    /** Signed in as "me", owning a shirt, with the marketplace open. */
    private fun signIn() {
        open(0)
        ShadowOnboardingBridge.reset()
        ShadowOnboardingBridge.addAccount("me", "pw")
        onEngine { BridgeModule.onboardingBridge().login("me", "pw") }
        giveClothing("shirt")
    }

    /** The listing form's rarity word reads on its chip, for an owned item of each tier picked from the inventory. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theListingFormsRarityWordReadsOnEachTiersChip() {
        signIn()
        ItemRarityType.values().drop(2).forEach { giveClothing("shirt_$it", rarity = it) }
        NavigationModule.router().push(MarketplaceRoute)
        fun items() = (shown(R.id.itemList) as? RecyclerView)?.let { l -> (0 until l.childCount).mapNotNull { l.getChildAt(it).findViewById<View>(R.id.inventoryItem) } }.orEmpty()
        val seen = (0 until 6).map { i ->
            idleUntil { shown(R.id.addButton) != null || items().isNotEmpty() }
            if (items().isEmpty()) shown(R.id.addButton)!!.tapAtCentre()
            idleUntil { items().size == 6 }
            items()[i].tapAtCentre()
            idleUntil { (shown(R.id.itemRarity) as? TextView)?.let { it.width > 0 && it.text.isNotEmpty() } == true } // laid out with its word
            val rarity = shown(R.id.itemRarity) as TextView
            val contrast = rarity.contrastOn(rarity.drawWindow("marketplace_list_item_rarity_$i", 5))
            assertTrue("${rarity.text} $contrast", contrast >= 4.5)
            shown(R.id.cancelButton)!!.tapAtCentre()
            idleUntil { shown(R.id.itemRarity) == null }
            rarity.text.toString()
        }
        assertEquals(setOf("Common", "Uncommon", "Rare", "Epic", "Legendary", "Mythical"), seen.toSet())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anItemPickedFromTheInventoryIsListedAtTheEnteredPriceAndRemovedBackToTheInventoryAndFromAllListings() {
        signIn()
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { shown(R.id.addButton) != null }

        shown(R.id.addButton)!!.tapAtCentre()
        idleUntil { ((shown(R.id.itemList) as? RecyclerView)?.childCount ?: 0) > 1 }
        val list = shown(R.id.itemList) as RecyclerView
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(R.id.inventoryItem) }.performClick()
        idleUntil { shown(R.id.purchasePriceEditText) != null }
        (shown(R.id.purchasePriceEditText) as EditText).setText("200")
        idleUntil { (shown(R.id.purchaseIncomeTextView) as TextView).text.toString() == "180" && shown(R.id.listItemButton)!!.isEnabled }
        shown(R.id.listItemButton)!!.drawWindow("marketplace_list_item", 5)
        assertEquals("You own 1", (shown(R.id.itemOwnedAmountView) as TextView).text.toString())
        assertStandApart(shown(R.id.cancelButton)!!, shown(R.id.itemImageView)!!, shown(R.id.itemOwnedAmountView)!!,
            shown(R.id.purchasePriceEditText)!!, shown(R.id.purchaseIncomeTextView)!!, shown(R.id.listItemButton)!!)
        shown(R.id.listItemButton)!!.tapAtCentre()
        idleUntil { text("Confirm") != null }
        val dialog = text("Confirm")!!.rootView
        dialog.drawWindow("marketplace_list_confirm", 5)
        assertEquals("180", dialog.findViewById<TextView>(R.id.summaryPurchaseIncomeTextView).text.toString())
        assertStandApart(*listOf(R.id.summaryPurchasePriceLabel, R.id.summaryPurchasePriceTextView, R.id.summaryDivider, R.id.summaryPurchaseIncomeTextView)
            .map { dialog.findViewById<View>(it) }.toTypedArray(), text("Confirm")!!)
        assertTrue(IntArray(2).also { text("Confirm")!!.getLocationInWindow(it) }[1] + text("Confirm")!!.height <= dialog.height)
        text("Confirm")!!.tapAtCentre()
        idleUntil { shown(R.id.listingRemoveButton) != null }
        assertEquals(emptyList<Any>(), ShadowLocalUserBridge.ownedClothing())
        val tabs = shown(R.id.marketplaceTabLayout) as TabLayout
        tabs.getTabAt(0)!!.view.tapAtCentre()
        idleUntil { shown(R.id.itemBackground) != null }
        assertTrue(shown(R.id.itemBackground) != null)

        tabs.getTabAt(1)!!.view.tapAtCentre()
        shown(R.id.listingRemoveButton)!!.drawWindow("marketplace_my_listings", 5)
        assertEquals("Remove", (shown(R.id.listingRemoveButton) as TextView).text.toString())
        assertStandApart(shown(R.id.myListingsScrollView)!!.findViewById(R.id.searchButton), shown(R.id.activeListingsButton)!!, shown(R.id.soldListingsButton)!!,
            shown(R.id.listingItemImage)!!, shown(R.id.listingItemPrice)!!, shown(R.id.listingRemoveButton)!!)
        // An unselected filter's words stand out from its button; Sold listings keeps none of the active listing.
        val sold = shown(R.id.soldListingsButton) as TextView
        assertNotEquals(sold.backgroundTintList!!.defaultColor, sold.currentTextColor)
        sold.tapAtCentre()
        idleUntil { shown(R.id.listingRemoveButton) == null }
        assertNull(shown(R.id.listingRemoveButton))
        shown(R.id.allListingsButton)!!.tapAtCentre()
        idleUntil { shown(R.id.listingRemoveButton) != null }
        shown(R.id.listingRemoveButton)!!.tapAtCentre()
        fun remove(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == "Remove") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { remove(g.getChildAt(it)) } }
        val confirm = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::remove) }
        idleUntil { confirm() != null }
        confirm()!!.tapAtCentre()
        idleUntil { shown(R.id.listingRemoveButton) == null }
        assertNull(shown(R.id.listingRemoveButton))
        assertEquals(listOf("shirt"), ShadowLocalUserBridge.ownedClothing().map { it.descriptorId })
        tabs.getTabAt(0)!!.view.tapAtCentre()
        idleUntil { shown(R.id.itemBackground) == null }
        assertNull(shown(R.id.itemBackground))
    }

    /** An owned item of each tier listed: My listings names each in a colour that reads at 4.5:1 on its row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun myListingsNamesOfEachTiersItemReadOnTheirRows() {
        signIn()
        ItemRarityType.values().drop(1).forEach {
            giveClothing("shirt_$it", rarity = it)
            CreateMarketplaceListingService().createListing(GameItem("shirt_$it", GameItemType.CLOTHING, 1, "", "", Date(0), false, null, false,
                false, null, null), CurrencyCost(CurrencyType.GOLD, 200, null)) {}
        }
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { shown(R.id.marketplaceTabLayout) != null }
        (shown(R.id.marketplaceTabLayout) as TabLayout).getTabAt(1)!!.view.tapAtCentre()
        fun all(v: View): List<TextView> = if (v.id == R.id.listingItemName && v.isShown) listOf(v as TextView)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }.orEmpty()
        fun names() = all(activity.window.decorView)
        idleUntil { names().size == 6 }
        val drawn = names()[0].drawWindow("marketplace_my_listings_tiers", 5)
        assertEquals(ItemRarityType.values().drop(1).map { "shirt_$it" }.toSet(), names().map { it.text.toString() }.toSet())
        assertEquals(6, names().map { it.currentTextColor }.toSet().size) // each tier in its own colour
        for (name in names()) assertTrue("${name.text} ${name.contrastOn(drawn)}", name.contrastOn(drawn) >= 4.5)
    }

    @Test
    fun aSoldListingsPaymentIsCollectedLessTheTax() {
        signIn()
        CreateMarketplaceListingService().createListing(GameItem("shirt", GameItemType.CLOTHING, 1, "", "", Date(0), false, null, false,
            false, null, null), CurrencyCost(CurrencyType.GOLD, 200, null)) { ShadowMarketplaceRepository.bought(it.id) }
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { shown(R.id.marketplaceTabLayout) != null }

        (shown(R.id.marketplaceTabLayout) as TabLayout).getTabAt(1)!!.select()
        idleUntil { shown(R.id.listingCollectButton) != null }
        shown(R.id.listingCollectButton)!!.performClick()
        idleUntil { gold() == 180 && shown(R.id.listingCollected) != null }

        assertEquals(180, gold())
        assertNull(shown(R.id.listingCollectButton))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anItemsPageLabelsItsAveragePriceLowestPriceAndNumberOfListings() {
        open(0)
        ShadowMarketplaceRepository.list(offer("l1", "bob", 500))
        ShadowMarketplaceRepository.list(offer("l2", "ann", 300))
        NavigationModule.router().push(MarketplaceRoute)
        idleUntil { shown(R.id.itemBackground) != null }

        shown(R.id.itemBackground)!!.tapAtCentre()
        idleUntil { (shown(R.id.itemListings) as? TextView)?.text?.toString() == "2" }
        val drawn = shown(R.id.itemListings)!!.drawWindow("marketplace_item_metadata", 5)
        for ((label, value, shows) in listOf(Triple("Average price", R.id.itemAveragePrice, "400"), Triple("Lowest price", R.id.itemFloorPrice, "300"),
            Triple("Listings", R.id.itemListings, "2"))) {
            val labelView = text(label, exact = true)!!
            val valueView = shown(value) as TextView
            assertTrue(valueView.text.toString(), valueView.text.contains(shows))
            assertStandApart(labelView, valueView)
            assertTrue(IntArray(2).also { labelView.getLocationInWindow(it) }[1] < IntArray(2).also { valueView.getLocationInWindow(it) }[1])
            for (v in listOf(labelView, valueView)) assertTrue("${v.text} ${v.contrastOn(drawn)}", v.contrastOn(drawn) >= 4.5)
        }
    }

}
