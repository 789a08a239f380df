package com.valritix.android.inventory

import android.text.Spanned
import android.text.style.ImageSpan
import com.valritix.android.commonui.typeface.CustomTypefaceSpan
import android.view.View
import android.widget.TextView
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hr.inbox.ClothingDisplayItem
import com.hr.inbox.HeaderDisplayItem
import com.hr.inbox.HintDisplayItem
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.giveClothing
import com.hr.inbox.idleUntil
import com.hr.models.InventoryRoute
import com.hr.models.UserGrabItemSelectRoute
import com.hr.sellItems.DisplayInventoryItem
import com.valritix.android.usergrab.UserGrabItemSelectionFragment
import life.shank.Scope
import com.hr.models.MyItemsRoute
import com.hr.myitems.MyDisplayItem
import com.hr.ui.myitems.MyItemsFragment
import com.hr.models.SellItemsRoute
import com.hr.sellItems.DisplayOwnedItem
import com.hr.models.navigation.InventoryScreenMode
import com.hr.models.strings.Strings
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.main.MainActivity
import com.valritix.android.sell.SellItemsConfirmationDialog
import com.valritix.android.sell.SellItemsFragment
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import org.junit.After
import com.hr.models.IdConversationRoute
import com.hr.models.ConversationId
import com.hr.models.inbox.ConversationSource
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.onEngine
import engine.standin.ShadowInboxBridge
import engine.standin.ShadowOnboardingBridge
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.localUser.LocalUserModule
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.valritix.android.contrastOn
import com.valritix.android.gluecodium.features.UserFeatureConfiguration
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.NFTOutfitDTO
import com.valritix.android.gluecodium.quest.StarterCampaign
import engine.standin.ShadowStarterCampaignRepository
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.valritix.android.contrastOn
import com.valritix.android.inbox.conversations.trade.TradeItemView
import com.valritix.android.jmodel.inbox.model.TraderState
import org.junit.Test
import org.junit.Assert.assertFalse
import engine.standin.ShadowDescriptorBridge
import com.valritix.android.jmodel.room.model.EmoteDescriptorModel
import com.valritix.android.jmodel.room.model.EmoteModel
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The inventory screen, opened by its route in the marketplace mode (picking an item to list),
 * shows the items that the engine holds: an item that a running grab holds is not eligible, event
 * and account-bound items are listed apart as not tradable. The sell screen, opened by its route
 * for a seller in the room, sells the picked items to the engine; my items lists the owned ones; the user grab's item picker
 * lists them with the grabbed ones not eligible, and a pick offers to add it.
 */
@RunWith(HostRunner::class)
class InventoryScreenTest {

    private var app: ActivityController<MainActivity>? = null

    /** The app closes, so that no view of this test's window lays out while the next test starts. */
    @After
    fun close() {
        app?.pause()?.stop()?.destroy()
    }

    private fun screen(fm: FragmentManager): InventoryFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? InventoryFragment ?: screen(it.childFragmentManager) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun grabbedItemsAreNotEligibleForTheMarketplace() {
        emptyInboxServer()
        listOf("shirt", "skirt").forEach { giveClothing(it) }
        giveClothing("bound-hat", accountBound = true)
        giveClothing("event-cap", fromEvent = true)
        ShadowShopBridge.holdInGrab("skirt")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()

        NavigationModule.router().push(InventoryRoute(InventoryScreenMode.MARKETPLACE))
        fun shown() = (screen(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.itemList)?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty()
        idleUntil { shown().isNotEmpty() }
        val screen = screen(activity.supportFragmentManager)!!.requireView()
        screen.drawWindow("inventory")
        assertStandApart(*listOf(R.id.closeButton, R.id.toolbarTitle, R.id.searchView, R.id.itemList).map { screen.findViewById<View>(it) }.toTypedArray())

        val rows = shown().map {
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

    private fun own(id: String, gold: Int) = ShadowLocalUserBridge.give(
        ClothingModel(id, 0, 1, 0, ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, id, id,
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, CurrencyModel(gold, CurrencyType.CurrencyType_Gold), emptyArray(), null)),
            false, ItemMetadataModel(null, null, null), false, false),
        false,
    )

    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun soldItemsLeaveTheSellListAndTheEngine() {
        emptyInboxServer()
        ShadowRoomBridge.reset()
        ShadowRoomBridge.enter("npc", "Trader")
        own("hat", 5)
        own("scarf", 3)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 10, 0, 0, 0, 0, 0, 0, ArrayList())

        NavigationModule.router().push(SellItemsRoute("npc"))
        val fm = activity.supportFragmentManager
        fun list() = fm.find(SellItemsFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.itemList)
        fun shown() = (list()?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty().map { (it as DisplayOwnedItem).gameItemId }
        idleUntil { shown().size == 2 && list()!!.findViewHolderForAdapterPosition(0) != null }
        val cell = list()!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertStandApart(cell.findViewById(R.id.itemBackground), cell.findViewById(R.id.itemName), cell.findViewById(R.id.currencyIcon),
            cell.findViewById(R.id.itemCost), list()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.itemBackground))
        cell.tapAtCentre()
        val screen = fm.find(SellItemsFragment::class.java)!!.requireView()
        idleUntil { screen.findViewById<View>(R.id.sellButton).isShown }
        val sell = screen.findViewById<TextView>(R.id.sellButton)
        val sellDrawn = sell.drawWindow("sell")
        assertStandApart(screen.findViewById(R.id.closeButton), screen.findViewById(R.id.sellItemsTabLayout), list()!!, sell)
        screen.findViewById<TabLayout>(R.id.sellItemsTabLayout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view.allText().first() } }
            .forEach { assertTrue("${it.text}", it.contrastOn(sellDrawn) >= 4.5) }
        // The count in bold, then the price: the gold icon drawn over its "{0}", and the amount.
        val text = sell.text as Spanned
        assertEquals("1 item for {0} 5", text.toString())
        assertEquals("1 item", text.getSpans(0, text.length, CustomTypefaceSpan::class.java).single().let { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        assertEquals("{0}", text.getSpans(0, text.length, ImageSpan::class.java).single().let { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        sell.tapAtCentre()
        idleUntil { fm.find(SellItemsConfirmationDialog::class.java)?.view != null }
        fm.find(SellItemsConfirmationDialog::class.java)!!.requireView().findViewById<View>(R.id.sellButton).tapAtCentre()
        idleUntil { shown() == listOf("scarf") }

        assertEquals(listOf("scarf"), shown())
        assertEquals(listOf("scarf"), ShadowLocalUserBridge.ownedClothing().map { it.descriptorId })
        // The hat's sell price reaches the wallet.
        assertEquals(15, SessionContext.getCurrent().walletRepository.wallet.gold)
    }

    /**
     * The trade's inventory: every tab labelled, a cell's name, rarity and count apart, the account-bound items' hint in words;
     * a pick opens its quantity, whose Add to trade hands the item back to the trade.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTradePickIsAddedWithItsQuantity() {
        emptyInboxServer()
        giveClothing("shirt")
        giveClothing("Sandalwood Folding Fan")
        giveClothing("bound-hat", accountBound = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()
        CommonShankModule.backResultManager().popResult(3000)

        NavigationModule.router().push(InventoryRoute(InventoryScreenMode.TRADE))
        val fm = activity.supportFragmentManager
        fun list() = screen(fm)?.view?.findViewById<RecyclerView>(R.id.itemList)
        fun at(row: (Any?) -> Boolean) = (list()?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty().indexOfFirst(row)
        val shirt = { at { (it as? ClothingDisplayItem)?.clothing?.id?.value == "shirt" } }
        idleUntil { shirt() >= 0 && list()!!.findViewHolderForAdapterPosition(shirt()) != null }
        val screen = screen(fm)!!.requireView()
        val tradeDrawn = screen.drawWindow("inventory-trade")
        val tabs = (screen.findViewById<BottomNavigationView>(R.id.inventoryNavigation).getChildAt(0) as ViewGroup)
            .let { menu -> (0 until menu.childCount).map { menu.getChildAt(it) } }
        assertEquals(5, tabs.size)
        assertStandApart(screen.findViewById(R.id.itemList), *tabs.toTypedArray())
        assertEquals(listOf("Clothing", "Furniture", "Emotes", "Pets", "Gold"),
            tabs.map { tab -> tab.allText().first { it.isShown }.text.toString() })
        tabs.forEach { tab -> tab.allText().first { it.isShown }.let { assertTrue("${it.text}", it.contrastOn(tradeDrawn) >= 4.5) } }
        val cell = list()!!.findViewHolderForAdapterPosition(shirt())!!.itemView
        assertStandApart(cell.findViewById(R.id.itemName), cell.findViewById(R.id.rarityText), cell.findViewById(R.id.itemCount))
        val fan = list()!!.findViewHolderForAdapterPosition(at { (it as? ClothingDisplayItem)?.clothing?.id?.value == "Sandalwood Folding Fan" })!!
        fan.itemView.findViewById<TextView>(R.id.itemName).let { assertTrue("${it.layout?.text}", it.readsWhole()) }
        val hint = at { it is HintDisplayItem && it.hintText == Strings.AccountBoundItemsNonTradableHint }
        list()!!.scrollToPosition(hint)
        idleUntil { list()!!.findViewHolderForAdapterPosition(hint) != null }
        assertEquals(true, list()!!.findViewHolderForAdapterPosition(hint)!!.itemView.allText()
            .any { it.text.toString() == "These items are bound to your account and can't be traded." })

        list()!!.scrollToPosition(shirt())
        idleUntil { list()!!.findViewHolderForAdapterPosition(shirt()) != null }
        list()!!.findViewHolderForAdapterPosition(shirt())!!.itemView.tapAtCentre()
        val dialog = { fm.find(InventoryItemQuantityPickerDialog::class.java)?.dialog?.window?.decorView }
        idleUntil { dialog()?.findViewById<View>(R.id.addToTradeButton)?.isShown == true }
        dialog()!!.findViewById<TextView>(R.id.itemRarity).let { assertTrue("${it.text}", it.contrastOn(dialog()!!.drawWindow("inventory-quantity")) >= 4.5) }
        assertStandApart(*listOf(R.id.closeButton, R.id.itemImage, R.id.itemName, R.id.howManyText, R.id.quantityPicker, R.id.addToTradeButton)
            .map { dialog()!!.findViewById<View>(it) }.toTypedArray())
        dialog()!!.findViewById<View>(R.id.addToTradeButton).tapAtCentre()
        idleUntil { screen(fm) == null }
        val (code, data) = CommonShankModule.backResultManager().popResult(3000)
        assertEquals(100, code)
        assertEquals("shirt", data!!.getParcelableExtra<GameItemModel>("game_model")!!.gameItemId)
    }

    /**
     * A direct chat's Trade opens the trade panel over the chat, offering to start a trade above the messages. Started, its
     * slots take a pick from the trade inventory, the partner's offer shows beside it, and once both have locked and accepted,
     * the shirt goes and the partner's gold comes in; Collect reads Collected.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTradeStartedInAChatChangesHands() {
        emptyInboxServer()
        giveClothing("shirt")
        ShadowOnboardingBridge.reset()
        LocalUserModule.localUserSource().invalidate()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 10, 0, 0, 0, 0, 0, 0, ArrayList())
        val me = ShadowOnboardingBridge.addAccount("me", "pw")
        onEngine { BridgeModule.onboardingBridge().login("me", "pw") }
        val ann = ShadowOnboardingBridge.addAccount("Ann", "pw")
        NavigationModule.router().push(IdConversationRoute(ConversationId(
            ShadowInboxBridge.addConversation(4, null, mapOf(me to "me", ann to "Ann"), true)), ConversationSource.Inbox))
        idleUntil { activity.findViewById<View>(R.id.conversationActionsButton)?.isShown == true }
        activity.findViewById<View>(R.id.conversationActionsButton).tapAtCentre()
        idleUntil { activity.findViewById<View>(R.id.trade)?.isShown == true }
        activity.findViewById<View>(R.id.trade).tapAtCentre()
        val start = { activity.findViewById<View>(R.id.startTradeButton) }
        idleUntil { start()?.let { it.isShown && it.height > 0 } == true }
        start().drawWindow("chat-trade")
        assertStandApart(activity.findViewById(R.id.startTradeGraphic), activity.findViewById(R.id.startTradeText), start(),
            activity.findViewById(R.id.conversationList))

        start().tapAtCentre()
        fun slot(grid: Int) = { activity.findViewById<ViewGroup>(grid)?.getChildAt(0) as? TradeItemView }
        val mine = slot(R.id.myItemsContainer)
        val theirs = slot(R.id.partnerItemsContainer)
        idleUntil { !start().isShown && mine()?.isShown == true }
        mine()!!.tapAtCentre()
        val fm = activity.supportFragmentManager
        fun list() = screen(fm)?.view?.findViewById<RecyclerView>(R.id.itemList)
        val shirt = { (list()?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty().indexOfFirst { (it as? ClothingDisplayItem)?.clothing?.id?.value == "shirt" } }
        idleUntil { shirt() >= 0 && list()!!.findViewHolderForAdapterPosition(shirt()) != null }
        list()!!.findViewHolderForAdapterPosition(shirt())!!.itemView.tapAtCentre()
        val dialog = { fm.find(InventoryItemQuantityPickerDialog::class.java)?.dialog?.window?.decorView }
        idleUntil { dialog()?.findViewById<View>(R.id.addToTradeButton)?.isShown == true }
        dialog()!!.findViewById<View>(R.id.addToTradeButton).tapAtCentre()
        idleUntil { mine()?.isShown == true && mine()!!.gameModel.gameItemId == "shirt" }
        // The shirt's art isn't here: its slot shows the plain item placeholder over its rarity's tile.
        val image = mine()!!.findViewById<View>(R.id.tradeItemImage)
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        assertEquals(0xFF90A4AE.toInt(), image.drawWindow("chat-trade-slot").getPixel(at[0] + image.width / 2, at[1] + image.height / 2))

        ShadowInboxBridge.partnerOffers(ann, GameItemModel(com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Gold, 50, "", ItemMetadataModel.NULL))
        idleUntil { theirs()!!.gameModel.amount == 50 }
        val trade = { activity.findViewById<TextView>(R.id.tradeButton) }
        trade().tapAtCentre()
        ShadowInboxBridge.partnerSets(ann, TraderState.TraderState_Locked.state)
        idleUntil { trade().text.toString() == "Confirm" }
        val drawn = trade().drawWindow("chat-trade-offers")
        assertStandApart(mine()!!, theirs()!!, trade())
        val count = theirs()!!.findViewById<TextView>(R.id.tradeItemCount)
        assertEquals("x50", count.text.toString())
        assertTrue(count.contrastOn(drawn) >= 4.5)
        Thread.sleep(200) // a finger's second tap on a button: its throttle drops one within 200 ms of the wall clock
        trade().tapAtCentre()
        ShadowInboxBridge.partnerSets(ann, TraderState.TraderState_Accepted.state)
        val collect = { activity.findViewById<TextView>(R.id.collectButton) }
        idleUntil { collect().isShown && collect().isEnabled }
        collect().tapAtCentre()
        idleUntil { collect().text.toString() == "Collected" }

        assertTrue(collect().contrastOn(collect().drawWindow("chat-trade-collected")) >= 4.5)
        assertEquals(emptyList<String>(), ShadowLocalUserBridge.ownedClothing().map { it.descriptorId })
        assertEquals(60, SessionContext.getCurrent().walletRepository.wallet.gold)
    }

    /** The text views under this view. */
    private fun View.allText(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allText() }
        else -> emptyList()
    }

    /** The own profile's My items lists the owned clothing, then the starter campaign's hat locked; a finger reaches each tab,
     *  and a tap on the locked hat shows the starter goals with the hat to win. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun myItemsListsTheOwnedClothing() {
        emptyInboxServer()
        ShadowOnboardingBridge.reset()
        LocalUserModule.localUserSource().invalidate()
        listOf("shirt", "skirt").forEach { giveClothing(it) }
        ShadowLocalUserBridge.giveOther(GameItemModel("trophy-1", com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Trophy, 1, "Trophy", "", 0,
            null, ItemMetadataModel(null, null, null), null, false), false)
        ShadowLocalUserBridge.giveOther(GameItemModel("gold-bar", com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Trophy, 1, "", "", 0,
            null, ItemMetadataModel(null, null, null), null, false), false)
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "hat-1", "Hat",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        val hat = GameItem("hat-1", GameItemType.CLOTHING, 1, null, null, null, false, null, false, false, null, null)
        ShadowStarterCampaignRepository.give(StarterCampaign(emptyList(), listOf(hat)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()
        SessionContext.getCurrent().userFeatureRepository.configuration = UserFeatureConfiguration(emptyList(), listOf(hat), false)
        SessionContext.getCurrent().inventoryRepository.nft().overrideInventory(listOf(NFTOutfitDTO("nft-1", "Neon", "glows", null, emptyList())))
        ShadowOnboardingBridge.addAccount("me", "pw")
        onEngine { BridgeModule.onboardingBridge().login("me", "pw") }
        NavigationModule.router().push(UsernameProfileRoute(Username("me")))
        idleUntil { activity.findViewById<View>(R.id.myItemsButton)?.isShown == true }
        activity.findViewById<View>(R.id.myItemsButton).tapAtCentre()

        fun list() = activity.supportFragmentManager.find(MyItemsFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.itemList)
        fun items() = (list()?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty()
        fun shown() = items().filterIsInstance<MyDisplayItem.Clothing>().map { it.clothing.id.value }
        idleUntil { shown().size == 3 }

        assertEquals(listOf("shirt", "skirt", "hat-1"), shown())
        // Each cell's name, rarity and count stand apart under its image, beside the next cell; the locked hat shows its lock.
        val cells = items().indices.filter { items()[it] is MyDisplayItem.Clothing }
        idleUntil { cells.all { list()!!.findViewHolderForAdapterPosition(it)?.itemView?.isShown == true } }
        val (shirt, skirt, locked) = cells.map { list()!!.findViewHolderForAdapterPosition(it)!!.itemView }
        val drawn = list()!!.drawWindow("my-items")
        val screen = activity.supportFragmentManager.find(MyItemsFragment::class.java)!!.requireView()
        val tabs = screen.findViewById<TabLayout>(R.id.myItemsTabLayout)
        assertStandApart(screen.findViewById(R.id.closeButton), shirt.findViewById(R.id.itemName), shirt.findViewById(R.id.rarityText),
            shirt.findViewById(R.id.itemCount), skirt, locked.findViewById(R.id.itemLockedBadge), tabs)
        assertEquals(listOf("Clothing", "Furniture", "Emotes", "Other", "NFTs"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        (0 until tabs.tabCount).forEach { i ->
            tabs.getTabAt(i)!!.view.allText().first().let { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) }
            tabs.getTabAt(i)!!.view.tapAtCentre()
            idleUntil { tabs.selectedTabPosition == i && (i != 3 || items().any { it is MyDisplayItem.Misc }) }
            assertEquals(i, tabs.selectedTabPosition)
        }
        idleUntil { items().singleOrNull() is MyDisplayItem.NftOutfit }
        tabs.getTabAt(0)!!.view.tapAtCentre()
        idleUntil { shown().size == 3 && list()!!.findViewHolderForAdapterPosition(cells[2])?.itemView?.isShown == true }

        list()!!.findViewHolderForAdapterPosition(cells[2])!!.itemView.tapAtCentre()
        val goals = { (activity.supportFragmentManager.findFragmentByTag("StarterGoalsDialogFragment") as? DialogFragment)?.dialog?.window?.decorView }
        idleUntil { goals()?.findViewById<RecyclerView>(R.id.rewardsList)?.getChildAt(0)?.isShown == true }
        val dialog = goals()!!
        val seen = dialog.drawWindow("starter-goals", frames = 30)
        val reward = dialog.findViewById<RecyclerView>(R.id.rewardsList).getChildAt(0).findViewById<TextView>(R.id.gameItemName)
        assertEquals("1 Hat", reward.text.toString())
        assertStandApart(*listOf(R.id.closeButton, R.id.title, R.id.subtitle, R.id.rewardImage).map { dialog.findViewById<View>(it) }
            .plus(reward).toTypedArray())
        listOf(dialog.findViewById<TextView>(R.id.title), dialog.findViewById(R.id.subtitle), reward)
            .forEach { assertTrue("${it.text}", it.contrastOn(seen) >= 4.5) }
    }

    /** Signs in and opens My items from the own profile, the server naming [locked] to win; returns the screen. */
    private fun openMyItems(vararg locked: GameItem): View {
        ShadowOnboardingBridge.reset()
        LocalUserModule.localUserSource().invalidate()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()
        SessionContext.getCurrent().userFeatureRepository.configuration = UserFeatureConfiguration(emptyList(), locked.toList(), false)
        ShadowOnboardingBridge.addAccount("me", "pw")
        onEngine { BridgeModule.onboardingBridge().login("me", "pw") }
        NavigationModule.router().push(UsernameProfileRoute(Username("me")))
        idleUntil { activity.findViewById<View>(R.id.myItemsButton)?.isShown == true }
        activity.findViewById<View>(R.id.myItemsButton).tapAtCentre()
        idleUntil { activity.supportFragmentManager.find(MyItemsFragment::class.java)?.view?.findViewById<View>(R.id.itemList)?.isShown == true }
        return activity.supportFragmentManager.find(MyItemsFragment::class.java)!!.requireView()
    }

    private fun View.myItems() = (findViewById<RecyclerView>(R.id.itemList).adapter as ListAdapter<*, *>).currentList

    /** My items' starred filter, tapped where it is drawn, keeps the starred clothing only. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun myItemsStarredFilterKeepsTheStarredClothing() {
        emptyInboxServer()
        giveClothing("shirt")
        ShadowLocalUserBridge.give(ClothingModel("scarf", 0, 1, 0, ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "scarf", "scarf",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)),
            false, ItemMetadataModel(null, null, null), false, true), false)
        val screen = openMyItems()
        fun shown() = screen.myItems().filterIsInstance<MyDisplayItem.Clothing>().map { it.clothing.id.value }
        idleUntil { shown() == listOf("shirt", "scarf") }

        screen.findViewById<View>(R.id.inventoryStarredFilterView).tapAtCentre()
        idleUntil { shown() == listOf("scarf") }
        assertEquals(listOf("scarf"), shown())
    }

    /**
     * The shirt's dialog in My items stars it (Star tapped where drawn), and the starred filter lists it; opened again, the dialog
     * shows it starred and unstars it, and the filter lists none. The word Star reads in both states.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun myItemsStarsAndUnstarsAnItemFromItsDialog() {
        emptyInboxServer()
        listOf("shirt", "skirt").forEach { giveClothing(it) }
        val screen = openMyItems()
        val list = screen.findViewById<RecyclerView>(R.id.itemList)
        fun shown() = screen.myItems().filterIsInstance<MyDisplayItem.Clothing>().map { it.clothing.id.value }
        val dialog = { (app!!.get().supportFragmentManager.findFragmentByTag("GameItemDialog") as? DialogFragment)?.dialog?.window?.decorView }
        val star = { dialog()?.findViewById<TextView>(R.id.starItemIcon) }
        val starredTint = androidx.core.content.ContextCompat.getColor(screen.context, R.color.colorPrimary25)
        fun starred() = star()?.backgroundTintList?.defaultColor == starredTint
        /** Opens the shirt's dialog, shown [from] starred or not, and taps Star, which reads in each state; then closes it. */
        fun toggle(from: Boolean) {
            idleUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
            list.findViewHolderForAdapterPosition(0)!!.itemView.tapAtCentre()
            idleUntil { star()?.isShown == true && starred() == from }
            assertTrue(star()!!.contrastOn(star()!!.drawWindow("star-$from")) >= 4.5)
            star()!!.tapAtCentre()
            idleUntil { starred() == !from }
            assertEquals("Star", star()!!.text.toString())
            assertTrue(star()!!.contrastOn(star()!!.drawWindow("star-${!from}")) >= 4.5)
            dialog()!!.findViewById<View>(R.id.gameItemDialogClose).tapAtCentre()
            idleUntil { dialog() == null }
        }
        idleUntil { shown() == listOf("shirt", "skirt") }
        toggle(from = false)
        screen.findViewById<View>(R.id.inventoryStarredFilterView).tapAtCentre()
        idleUntil { shown() == listOf("shirt") }
        assertEquals(listOf("shirt"), shown())
        toggle(from = true)
        idleUntil { shown().isEmpty() }
        assertEquals(emptyList<String>(), shown())
    }

    /** Three of a piece of furniture, bought, are listed once in the trade inventory's Furniture tab, as tradable. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theTradeInventoryListsEachPieceOfFurnitureOnce() {
        emptyInboxServer()
        val lamp = com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel(com.valritix.android.jmodel.closet.model.FurnitureType.FurnitureType_Seating,
            com.valritix.android.jmodel.closet.model.RenderLayer.RenderLayer_Furniture, "lamp", "Lamp",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null), arrayOf(), false, null, 1, 1)
        ShadowLocalUserBridge.ownFurniture(com.valritix.android.jmodel.closet.model.FurnitureModel(null, "lamp", null, null, 3, 0, lamp, 0, null, null,
            false, null, 0, 0, 0, ItemMetadataModel(null, null, null), false, false))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()
        NavigationModule.router().push(InventoryRoute(InventoryScreenMode.TRADE))
        idleUntil { screen(activity.supportFragmentManager)?.view?.findViewById<View>(R.id.itemList)?.isShown == true }
        val screen = screen(activity.supportFragmentManager)!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.itemList)
        fun items() = (list.adapter as ListAdapter<*, *>).currentList
        (screen.findViewById<BottomNavigationView>(R.id.inventoryNavigation).getChildAt(0) as ViewGroup).getChildAt(1).tapAtCentre()
        idleUntil { items().any { it is com.hr.inbox.FurnitureDisplayItem } }
        list.drawWindow("inventory-trade-furniture")
        assertEquals(listOf("lamp"), items().filterIsInstance<com.hr.inbox.FurnitureDisplayItem>().map { it.furniture.id.value })
        assertEquals(listOf(HeaderDisplayItem(Strings.Tradable)), items().filterIsInstance<HeaderDisplayItem>())
    }

    /** On the trade inventory's Furniture and Emotes tabs, a search typed narrows the list by name, clearing it brings the list
     *  back, and the tabs still switch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theTradeInventorysSearchNarrowsFurnitureAndEmotes() {
        emptyInboxServer()
        giveClothing("shirt")
        val shop = ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)
        ShadowLocalUserBridge.ownFurniture(*listOf("lamp" to "Lamp", "sofa" to "Blue Sofa").map { (id, name) -> com.valritix.android.jmodel.closet.model.FurnitureModel(null, id, null, null, 1, 0,
            com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel(com.valritix.android.jmodel.closet.model.FurnitureType.FurnitureType_Seating,
            com.valritix.android.jmodel.closet.model.RenderLayer.RenderLayer_Furniture, id, name, shop, arrayOf(), false, null, 1, 1),
            0, null, null, false, null, 0, 0, 0, ItemMetadataModel(null, null, null), false, false) }.toTypedArray())
        listOf("wave" to "Wave", "moonwalk" to "Moonwalk").forEach { (id, name) ->
            ShadowLocalUserBridge.giveEmote(EmoteModel(id, 1, EmoteDescriptorModel(id, name, "", 0, false, shop, false), ItemMetadataModel(null, null, null), false, false)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()
        NavigationModule.router().push(InventoryRoute(InventoryScreenMode.TRADE))
        idleUntil { screen(activity.supportFragmentManager)?.view?.findViewById<View>(R.id.itemList)?.isShown == true }
        val screen = screen(activity.supportFragmentManager)!!.requireView()
        fun shown() = (screen.findViewById<RecyclerView>(R.id.itemList).adapter as ListAdapter<*, *>).currentList.mapNotNull { (it as? com.hr.inbox.FurnitureDisplayItem)?.furniture?.id?.value
            ?: (it as? com.hr.inbox.EmoteDisplayItem)?.emote?.id?.value ?: (it as? ClothingDisplayItem)?.clothing?.id?.value }.toSet()
        val tabs = screen.findViewById<BottomNavigationView>(R.id.inventoryNavigation).getChildAt(0) as ViewGroup
        fun search(tab: Int, all: Set<String>, text: String, found: Set<String>) {
            tabs.getChildAt(tab).tapAtCentre()
            idleUntil { shown() == all }
            val field = screen.findViewById<android.widget.EditText>(R.id.searchEditText)
            field.tapAtCentre(); field.setText(text)
            idleUntil { shown() == found }
            assertEquals(found, shown())
            screen.drawWindow("inventory-trade-search-$tab")
            field.setText("")
            idleUntil { shown() == all }
            assertEquals(all, shown())
        }
        search(1, setOf("lamp", "sofa"), "SOFA", setOf("sofa"))
        search(2, setOf("wave", "moonwalk"), "walk", setOf("moonwalk"))
        tabs.getChildAt(0).tapAtCentre()
        idleUntil { shown() == setOf("shirt") }
        assertEquals(setOf("shirt"), shown())
    }

    /** My items' Emotes tab lists the owned emote, then the one that the server names to win, with its lock. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun myItemsEmotesListTheLockedEmoteWithItsLock() {
        emptyInboxServer()
        fun emote(id: String, name: String) = EmoteDescriptorModel(id, name, "", 0, false,
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null), false)
        ShadowLocalUserBridge.giveEmote(EmoteModel("wave", 1, emote("wave", "Wave"), ItemMetadataModel(null, null, null), false, false))
        ShadowDescriptorBridge.emote(emote("moonwalk", "Moonwalk"))
        val screen = openMyItems(GameItem("moonwalk", GameItemType.EMOTE, 1, null, null, null, false, null, false, false, null, null))
        val list = screen.findViewById<RecyclerView>(R.id.itemList)
        fun shown() = screen.myItems().filterIsInstance<MyDisplayItem.Emote>().map { it.emote.id.value to it.isLocked }
        screen.findViewById<TabLayout>(R.id.myItemsTabLayout).getTabAt(2)!!.view.tapAtCentre()
        idleUntil { shown() == listOf("wave" to false, "moonwalk" to true) && list.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
        assertEquals(listOf("wave" to false, "moonwalk" to true), shown())

        list.drawWindow("my-items-emotes")
        val (wave, moonwalk) = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.itemLockedBadge) }
        assertFalse(wave.isShown)
        assertTrue(moonwalk.isShown && moonwalk.width > 0)
    }

    /** The cell that showed the locked hat, reused for an owned Other item, shows no lock; the Other tab's search, typed where
     *  drawn, finds an item with no name by its id, and "value" finds none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun myItemsOwnedOtherItemShowsNoLock() {
        emptyInboxServer()
        ShadowLocalUserBridge.giveOther(GameItemModel("medal-1", com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Trophy, 1, "Bronze Medal", "", 0,
            null, ItemMetadataModel(null, null, null), null, false), false)
        ShadowLocalUserBridge.giveOther(GameItemModel("gold-bar", com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Trophy, 1, "", "", 0,
            null, ItemMetadataModel(null, null, null), null, false), false)
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "hat-1", "Hat",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        val screen = openMyItems(GameItem("hat-1", GameItemType.CLOTHING, 1, null, null, null, false, null, false, false, null, null))
        val list = screen.findViewById<RecyclerView>(R.id.itemList)
        val tabs = screen.findViewById<TabLayout>(R.id.myItemsTabLayout)
        fun cells() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.itemLockedBadge) != null }
        idleUntil { cells().singleOrNull()?.findViewById<View>(R.id.itemLockedBadge)?.isShown == true }
        // The tabs in turn, as a user goes through them: the hat's cell leaves the list, then comes back for the medal.
        tabs.getTabAt(1)!!.view.tapAtCentre()
        idleUntil { cells().isEmpty() }
        tabs.getTabAt(3)!!.view.tapAtCentre()
        idleUntil { screen.myItems().any { it is MyDisplayItem.Misc } && cells().size == 2 }

        cells().first().drawWindow("my-items-other")
        assertFalse(cells().first().findViewById<View>(R.id.itemLockedBadge).isShown)
        fun shown() = screen.myItems().filterIsInstance<MyDisplayItem.Misc>().map { it.misc.id!!.value }
        val search = screen.findViewById<View>(R.id.inventorySearchView)
        search.findViewById<View>(R.id.searchButton).tapAtCentre()
        val field = search.findViewById<android.widget.EditText>(R.id.searchEditText)
        idleUntil { field.isShown }
        assertTrue(field.isShown)
        listOf("gold" to listOf("gold-bar"), "value" to emptyList()).forEach { (query, found) ->
            field.setText(query)
            idleUntil { shown() == found }
            assertEquals(query, found, shown())
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theUserGrabPickerListsTheEngineItemsAndAPickOffersToAddIt() {
        emptyInboxServer()
        listOf("hat", "scarf", "grabbed").forEach { giveClothing(it) }
        ShadowShopBridge.holdInGrab("grabbed")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { app = it }.get()

        NavigationModule.router().push(UserGrabItemSelectRoute(Scope("grab-setup"), 2))
        fun view() = activity.supportFragmentManager.find(UserGrabItemSelectionFragment::class.java)?.view
        fun list() = view()?.findViewById<RecyclerView>(R.id.clothing)
        fun shown() = (list()?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty()
            .filterIsInstance<DisplayInventoryItem.InventoryItem>().map { it.displayOwnedItem.gameItemId to it.isAvailable }
        idleUntil { shown().size == 3 && list()!!.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("hat" to true, "scarf" to true, "grabbed" to false), shown())

        // Position 0 is the tradable items' header.
        list()!!.findViewHolderForAdapterPosition(1)!!.itemView.tapAtCentre()
        idleUntil { view()!!.findViewById<View>(R.id.selectButton).isShown }
        val drawn = view()!!.drawWindow("user-grab-picker")
        assertStandApart(*listOf(R.id.closeButton, R.id.inventoryPickerTabLayout, R.id.searchView, R.id.clothing, R.id.selectButton)
            .map { view()!!.findViewById<View>(it) }.toTypedArray())
        view()!!.findViewById<TabLayout>(R.id.inventoryPickerTabLayout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view.allText().first() } }
            .forEach { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) }
    }
}

/** Whether the text shows whole in its view: no line cut short, each line broken between words, and all of them inside it. */
fun TextView.readsWhole(): Boolean {
    val shown = layout ?: return false
    val text = shown.text.toString()
    return (0 until shown.lineCount).all { line ->
        shown.getEllipsisCount(line) == 0 && (shown.getLineEnd(line) == text.length || text[shown.getLineEnd(line) - 1].isWhitespace())
    } && shown.getLineEnd(shown.lineCount - 1) == text.length && shown.height <= height - totalPaddingTop - totalPaddingBottom
}
