package com.hr.ui.room

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hr.models.EventRoute
import com.hr.models.Identifier
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featureroom.events.EventFragment
import com.valritix.android.featureroom.events.energy.LowEnergyDialog
import com.valritix.android.featureroom.events.info.items.EventInfoItemsFragment
import com.valritix.android.featureroom.events.partytime.PartyTimeDialog
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleDialog
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import engine.standin.ShadowEventBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowShopBridge
import com.hr.ui.shop.collection.ShopCollectionFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.text.Spanned
import android.text.style.ReplacementSpan
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.gluecodium.shop.ItemCollection
import com.valritix.android.gluecodium.shop.LimitedSaleType
import engine.standin.ShadowFetchItemCollectionService
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.commonui.utils.DateUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The room event screens as the app opens them, showing what the engine stand-in's event holds. */
@RunWith(HostRunner::class)
class RoomEventScreensTest : RoomScreenTest() {
    @Before
    fun start() {
        signIn()
        ShadowEventBridge.run("e1", EventType.AnyEvent_donate_DonateEvent, "Snow Ball", "Give gifts", 86400, "snow_shop")
        ShadowEventBridge.score(0, me, "ann", 1250)
        ShadowEventBridge.score(0, "u9", "bob", 4000)
    }

    private fun openEvent(): View {
        NavigationModule.router().push(EventRoute)
        idleUntil { screen<EventFragment>()?.view?.text(R.id.eventName) == "Snow Ball" }
        return screen<EventFragment>()!!.requireView()
    }

    private fun View.tab(index: Int) = findViewById<TabLayout>(R.id.eventTabLayout).getTabAt(index)!!.select()

    private fun tabs(view: View) = view.findViewById<TabLayout>(R.id.eventTabLayout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theEventRouteShowsTheActiveEventWithTheLocalUsersTicketsAndRank() {
        ShadowEventBridge.addTier(0, 0, 999, "snow_hat")
        val view = openEvent()
        assertEquals(listOf("Info", "Boost", "Rewards", "Rank"), tabs(view))
        idleUntil { view.text(R.id.eventInfoHeaderRank) != null }
        assertEquals(listOf("Snow Ball", "Rank 2"), listOf(R.id.eventInfoBannerTitle, R.id.eventInfoHeaderRank).map { view.text(it) })
        assertTrue(view.text(R.id.eventInfoHeaderTickets)!!, view.text(R.id.eventInfoHeaderTickets)!!.contains("1,250"))
        // The day-long event runs from today to tomorrow.
        val day = { offset: Long -> DateUtils.formatMonthAndDay(System.currentTimeMillis() + offset) }
        assertEquals("${day(0)} - ${day(86_400_000)}", view.text(R.id.eventInfoBannerDate))
        view.drawWindow("event", 5)
        val shown = { id: Int -> view.findViewById<View>(id) }
        assertStandApart(*listOf(R.id.eventBackButton, R.id.eventName, R.id.eventTabLayout, R.id.eventInfoBannerTitle, R.id.eventInfoHeaderRank,
            R.id.eventInfoHeaderTickets, R.id.eventInfoMyItems).map(shown).toTypedArray())
        assertEquals("Back", view.text(R.id.eventBackButton))
        // A donation event takes no looks: no entry to submit.
        assertEquals(null, view.text(R.id.emptySubmissionButton))
        shown(R.id.eventBackButton).tapAtCentre()
        idleUntil { screen<EventFragment>() == null }
        assertEquals(null, screen<EventFragment>())
    }

    @Test
    fun myItemsFromTheEventListTheLuckyTokensAndCollectiblesTheUserOwns() {
        ShadowEventBridge.wallet(40, 0, 0)
        ShadowEventBridge.own("stage_bonus_time_1", "Whistle", "Ten minutes", 2, 600)
        val view = openEvent()
        view.findViewById<View>(R.id.eventInfoMyItems).performClick()
        val list = { screen<EventInfoItemsFragment>()?.view?.findViewById<RecyclerView>(R.id.eventInfoItemsRecycler) }
        idleUntil { list()?.adapter?.itemCount == 2 }
        // The wallet's lucky tokens come first, then each collectible with the number owned.
        assertEquals(listOf(listOf("40 lucky tokens", "x40"), listOf("Whistle", "x2")),
            list()!!.rows().map { row -> row.texts().filter { it.isNotEmpty() } })
    }

    @Test
    fun aStyleEventShowsItsThemesWithTheOneRunningNow() {
        ShadowEventBridge.run("e2", EventType.AnyEvent_style_StyleEvent, "Snow Ball", "Dress up", 86400, "snow_shop")
        ShadowEventBridge.addTheme("Winter", "Wear white", -60, 3600)
        ShadowEventBridge.addTheme("Spring", "Wear green", 3600, 3600)
        val view = openEvent()
        assertEquals(listOf("Info", "Themes", "Boost", "Rank"), tabs(view))
        view.tab(1)
        idleUntil { view.text(R.id.eventThemesDescription) != null }
        assertEquals("Wear white", view.text(R.id.eventThemesDescription))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun buyingABoostIncrementSpendsLuckyTokensAndRaisesTheEventBoost() {
        ShadowEventBridge.wallet(25, 0, 0)
        ShadowEventBridge.sellBoost(10, 3, 0.5f, 0.2f)
        val view = openEvent()
        view.tab(1)
        idleUntil { view.text(R.id.eventBoostType) != null }
        val shown = { listOf(R.id.eventBoostType, R.id.eventBoostUpgradeOneText, R.id.eventBoostUpgradeMaxPriceAmount).map { view.text(it) } }
        // 25 tokens buy two increments at 10 each.
        assertEquals(listOf("Total boost: 1.0x", "Upgrade +0.5x", "20"), shown())
        val drawn = view.drawWindow("event-boost", 5)
        assertStandApart(*listOf(R.id.eventBoostBoostView, R.id.eventBoostType, R.id.eventBoostExplanation, R.id.eventBoostUpgradeOne, R.id.eventBoostUpgradeMax)
            .map { view.findViewById<View>(it) }.toTypedArray())
        // The header's lucky tokens and the upgrades' words read where they are drawn.
        val reads = { ids: List<Int>, on: android.graphics.Bitmap -> ids.forEach { assertTrue(view.findViewById<TextView>(it).contrastOn(on) >= 4.5) } }
        reads(listOf(R.id.luckyTokensAmount, R.id.eventBoostUpgradeOneText, R.id.eventBoostUpgradeMaxPriceAmount), drawn)
        pause()
        view.findViewById<View>(R.id.eventBoostUpgradeOne).tapAtCentre()
        idleUntil { view.text(R.id.eventBoostType) == "Total boost: 1.5x" }
        // The 15 tokens left buy just the next increment, so the button for several goes.
        assertEquals(listOf("Total boost: 1.5x", "Upgrade +0.2x", null), shown())
        // The 5 tokens left buy nothing: the upgrade shows disabled, its words still read.
        pause()
        view.findViewById<View>(R.id.eventBoostUpgradeOne).tapAtCentre()
        idleUntil { view.text(R.id.eventBoostType) == "Total boost: 1.7x" && !view.findViewById<View>(R.id.eventBoostUpgradeOne).isEnabled }
        reads(listOf(R.id.eventBoostUpgradeOneText, R.id.eventBoostUpgradeOnePriceAmount), view.drawWindow("event-boost-disabled", 5))
    }

    /** A style event whose themes are not out yet opens its Themes tab. */
    @Test
    fun aStyleEventWithNoThemesYetOpensItsThemesTab() {
        ShadowEventBridge.run("e2", EventType.AnyEvent_style_StyleEvent, "Snow Ball", "Dress up", 86400, "snow_shop")
        val view = openEvent()
        view.tab(1)
        idleUntil { view.findViewById<View>(R.id.eventThemesViewPager)?.isShown == true }
        assertEquals(0, view.findViewById<androidx.viewpager.widget.ViewPager>(R.id.eventThemesViewPager).adapter!!.count)
    }

    /** The crew tab's find-crew prompt, for a user in no crew, is gone again on the tickets tab. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFindCrewPromptOfTheCrewTabIsGoneBackOnTheTicketsTab() {
        ShadowEventBridge.addTier(0, 0, 999, "snow_hat")
        ShadowEventBridge.addTier(2, 1, 1, "crown")
        val view = openEvent()
        view.tab(2)
        val switcher = { view.findViewById<ViewGroup>(R.id.eventRewardsSwitcher) }
        idleUntil { switcher()?.childCount == 2 }
        view.drawWindow(frames = 10) // the tabs' pager settles on its page in drawn frames
        val findCrew = view.findViewById<View>(R.id.eventRewardsFindCrewButton)
        pause()
        switcher().getChildAt(1).tapAtCentre() // Crew
        idleUntil { findCrew.isShown }
        pause()
        switcher().getChildAt(0).tapAtCentre() // Tickets
        idleUntil { view.text(R.id.eventRewardsTitle) == "1,250" }
        assertTrue(!findCrew.isShown && !view.findViewById<View>(R.id.eventRewardsFindCrewMessage).isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theRewardsTabMarksTheTiersTheLocalUsersTicketsReached() {
        ShadowEventBridge.addTier(0, 0, 999, "snow_hat")
        ShadowEventBridge.addTier(0, 1000, 1999, "snow_coat")
        ShadowEventBridge.addTier(0, 2000, 4999, "snow_boots")
        val view = openEvent()
        view.tab(2)
        val list = view.findViewById<RecyclerView>(R.id.eventRewardsRecyclerView)
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals("1,250", view.text(R.id.eventRewardsTitle))
        view.drawWindow("event-rewards", 5)
        val tier = list.getChildAt(0)
        assertStandApart(*listOf(R.id.tierRewardTickets, R.id.tierRewardStatusText, R.id.tierRewardItemHorizontalContainer).map { tier.findViewById<View>(it) }.toTypedArray())
        assertEquals(listOf("Collected", "Collected", "Next"), list.rows().map { it.text(R.id.tierRewardStatusText) })
    }

    @Test
    fun theRewardsTabShowsTheFetchedTiersWhenAnotherTypesFetchFails() {
        ShadowEventBridge.addTier(0, 0, 999, "snow_hat")
        ShadowEventBridge.addTier(1, 1, 1, "crown")
        ShadowEventBridge.failTierRewards(1)
        val view = openEvent()
        view.tab(2)
        val list = view.findViewById<RecyclerView>(R.id.eventRewardsRecyclerView)
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals("1,250", view.text(R.id.eventRewardsTitle))
        // The individual tab, whose rewards did not come, keeps the tickets tiers on screen.
        pause()
        view.findViewById<ViewGroup>(R.id.eventRewardsSwitcher).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter?.itemCount)
    }

    /** The boost tab's items and the individual ranks' rewards: cells four across, each its picture, name and amount apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theBoostTabsItemsAndTheRanksRewardsShowEachCellsPictureNameAndAmountApart() {
        ShadowEventBridge.sellBoostItems(0, GameItemModel("snow_hat", GameItemType.GameItemType_Clothing, 1, "Snow Hat", "", 0, null,
            ItemMetadataModel(null, null, null), null, false, rarity = ItemRarityType.ItemRarity_Rare, boost = 1.5f))
        ShadowEventBridge.addTier(0, 0, 999, "snow_hat")
        ShadowEventBridge.addTier(1, 1, 1, "Crown")
        ShadowEventBridge.addTier(1, 2, 10, "Scarf")
        val view = openEvent()
        view.tab(1)
        val boosts = view.findViewById<RecyclerView>(R.id.eventJudgeBoostItemsRecycler)
        idleUntil { boosts.findViewById<View>(R.id.boostItemRoot)?.isShown == true }
        val cell = boosts.findViewById<View>(R.id.boostItemRoot)
        assertEquals(1, boosts.adapter!!.itemCount) // the item once, with no lucky items' header
        cell.requestRectangleOnScreen(android.graphics.Rect(0, 0, cell.width, cell.height), true)
        val drawn = view.drawWindow("event-boost-items", 5)
        val (name, boost) = listOf(R.id.itemName, R.id.inventoryItemBoost).map { cell.findViewById<TextView>(it) }
        assertEquals(listOf("Snow Hat", "1.5x"), listOf(name.text.toString(), boost.text.toString()))
        assertStandApart(cell.findViewById(R.id.itemImage), name, boost)
        assertTrue(cell.width < boosts.width / 3)
        listOf(name, boost).forEach { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) }
        pause()
        cell.tapAtCentre()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("GameItemDialog") != null }
        (activity.supportFragmentManager.findFragmentByTag("GameItemDialog") as androidx.fragment.app.DialogFragment).dialog!!.onBackPressed()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("GameItemDialog") == null }

        view.tab(2)
        val switcher = { view.findViewById<ViewGroup>(R.id.eventRewardsSwitcher) }
        idleUntil { switcher()?.childCount == 2 }
        // The switcher's words read, the selected one and the other, before and after the tap.
        val words = { drawn: android.graphics.Bitmap -> (0..1).map { switcher().getChildAt(it) as TextView }.forEach { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) } }
        words(view.drawWindow(frames = 10)) // the tabs' pager settles on its page in drawn frames (while it scrolls, it takes a tap as a stop)
        pause()
        switcher().getChildAt(1).tapAtCentre() // Individual: the rank tiers' rewards
        val reward = { view.findViewById<View>(R.id.eventRewardsRecyclerView).findViewById<View>(R.id.rewardItemRoot)?.takeIf { it.isShown && it.width > 0 } }
        idleUntil { reward() != null }
        val rewards = view.drawWindow("event-rank-rewards", 5)
        val (rewardName, quantity) = listOf(R.id.itemName, R.id.itemQuantityLabel).map { reward()!!.findViewById<TextView>(it) }
        assertEquals(listOf("Crown", "x1"), listOf(rewardName.text.toString(), quantity.text.toString()))
        assertStandApart(reward()!!.findViewById(R.id.itemImage), rewardName, quantity)
        listOf(rewardName, quantity).forEach { assertTrue("${it.text}", it.contrastOn(rewards) >= 4.5) }
        words(rewards)
        // Each rank's title, then its own grid the row's width, top to bottom.
        val list = view.findViewById<RecyclerView>(R.id.eventRewardsRecyclerView)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Rank 1", "Rank 2 - 10"), rows.map { it.text(R.id.rankRewardsTitle) })
        val stack = rows.flatMap { listOf<View>(it.findViewById(R.id.rankRewardsTitle), it.findViewById(R.id.rankRewardsRecycler)) }
        assertStandApart(*stack.toTypedArray())
        assertEquals(stack, stack.sortedBy { IntArray(2).also(it::getLocationInWindow)[1] })
        rows.forEach { assertEquals(it.width, it.findViewById<View>(R.id.rankRewardsRecycler).width) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theRankTabListsThePlayersByTicketsWithTheLocalUsersRank() {
        ShadowEventBridge.addTier(1, 1, 1, "crown")
        ShadowEventBridge.score(0, "u7", "cat", 300)
        val view = openEvent()
        view.tab(3)
        val list = view.findViewById<RecyclerView>(R.id.eventRankRecyclerView)
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals("Rank 2", view.text(R.id.eventRankTitle))
        assertEquals(listOf("bob", "ann", "cat"), list.rows().flatMap { it.texts() }.filter { it in listOf("ann", "bob", "cat") })
        // As drawn, the list takes the screen's width: each player's whole name reads.
        list.requestLayout()
        val drawn = view.drawWindow("event-rank", 5)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.rankItemName) }
        assertEquals(listOf("bob", "ann", "cat"), names.map { it.text.toString() })
        names.forEach { assertTrue(it.isShown && it.layout.getEllipsisCount(0) == 0 && it.contrastOn(drawn) >= 4.5) }
    }

    @Test
    fun theRankTabOfAUserWithNoRankSaysTheRankIsNotAvailable() {
        // Only bob holds tickets on the individual leaderboard: ann has no rank on it.
        ShadowEventBridge.reset()
        ShadowEventBridge.run("e1", EventType.AnyEvent_donate_DonateEvent, "Snow Ball", "Give gifts", 86400, "snow_shop")
        ShadowEventBridge.score(0, "u9", "bob", 4000)
        ShadowEventBridge.addTier(1, 1, 1, "crown")
        val view = openEvent()
        view.tab(3)
        val list = view.findViewById<RecyclerView>(R.id.eventRankRecyclerView)
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf(null, "Rank Not available"), listOf(R.id.eventRankTitle, R.id.eventRankSubtitle).map { view.text(it) })
    }

    /**
     * Each tap on a boost button boosts once the one before it is a second behind: the app drops a tap that comes within a second
     * of any other throttled tap (the drawer's own included), counted on the main looper's clock, so a test that only sleeps
     * between taps sees them dropped.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun boostingTheRoomFromItsDrawerSpendsABoostTokenATapAndShowsTheRoomBoosted() {
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.sellRoomBoost(CurrencyModel(1, CurrencyType.CurrencyType_RoomBoostTokens), 600)
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 0, 0, 0, 3, 0, 0, 0, ArrayList())
        openRoomDrawer()
        activity.findViewById<View>(R.id.roomBoostButton).tapAtCentre()
        val dialog = { activity.supportFragmentManager.findFragmentByTag("RoomBoostDialog")?.view }
        val one = { dialog()!!.findViewById<TextView>(R.id.oneBoostButton) }
        idleUntil { dialog()?.findViewById<View>(R.id.oneBoostButton)?.isShown == true }
        val drawn = one().drawWindow("room-boost", 10)
        assertStandApart(dialog()!!.findViewById(R.id.dialogTitleTextView), one(), dialog()!!.findViewById(R.id.multipleBoostButton))
        assertTrue(dialog()!!.findViewById<TextView>(R.id.roomBoostTokensAmount).contrastOn(drawn) >= 4.5)
        assertEquals("Boost this room", dialog()!!.text(R.id.dialogTitleTextView))
        // The price carries the boost token's icon.
        assertEquals("Boost 1 for G 1", one().text.toString())
        assertEquals(1, (one().text as Spanned).getSpans(0, one().text.length, ReplacementSpan::class.java).size)
        pause()
        one().tapAtCentre()
        idleUntil { dialog()?.text(R.id.timer)?.isNotEmpty() == true }
        assertEquals("This room is boosted", dialog()!!.text(R.id.dialogTitleTextView))
        assertTrue(dialog()!!.text(R.id.timer)!!, dialog()!!.text(R.id.timer)!!.startsWith("Time left: "))
        assertEquals(2, SessionContext.getCurrent().walletRepository.wallet.roomBoostTokens)
        pause()
        pause()
        one().tapAtCentre()
        idleUntil { SessionContext.getCurrent().walletRepository.wallet.roomBoostTokens == 1 }
        assertEquals(1, SessionContext.getCurrent().walletRepository.wallet.roomBoostTokens)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun boostingTheRoomWithNoBoostTokensOpensTheShopThatSellsThem() {
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.sellRoomBoost(CurrencyModel(1, CurrencyType.CurrencyType_RoomBoostTokens), 600)
        ShadowShopBridge.sellBoostTokensIn("boost_tokens")
        // The server holds that store (its offers are left out here).
        ShadowFetchItemCollectionService.list(ItemCollection("boost_tokens", "Boost tokens", "", mutableListOf(), mutableListOf(), false, java.util.Date(0), 0, null,
            null, null, "", java.util.Date(0), LimitedSaleType.NONE, mutableListOf()))
        openRoomDrawer()
        activity.findViewById<View>(R.id.roomBoostButton).tapAtCentre()
        val dialog = { activity.supportFragmentManager.findFragmentByTag("RoomBoostDialog")?.view }
        idleUntil { dialog()?.findViewById<View>(R.id.oneBoostButton)?.isShown == true }
        pause()
        dialog()!!.findViewById<View>(R.id.oneBoostButton).tapAtCentre()
        // The dialog gives way to the shop's page of boost tokens; nothing is spent.
        idleUntil { screen<ShopCollectionFragment>()?.view != null && dialog() == null }
        assertEquals(0, SessionContext.getCurrent().walletRepository.wallet.roomBoostTokens)
        // The store's header wallet reads.
        val store = screen<ShopCollectionFragment>()!!.requireView()
        val drawn = store.drawWindow("boost-token-store", 5)
        val amounts = views(store.findViewById(R.id.shopCollectionWallet)).filterIsInstance<TextView>().filter { it.isShown && it.width > 0 }
        assertTrue(amounts.isNotEmpty() && amounts.all { it.contrastOn(drawn) >= 4.5 })
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun blowingAnOwnedWhistleFromTheEventStartsPartyTimeWhichTheAppAnnounces() {
        ShadowEventBridge.own("stage_bonus_time_1", "Whistle", "Ten minutes", 1, 600)
        ShadowEventBridge.own("stage_bonus_time_2", "Gold whistle", "Half an hour", 0, 1800)
        ShadowEventBridge.partyTimeBonus(0.25f)
        val view = openEvent()
        idleUntil { view.text(R.id.eventInfoPartyTimeText) == "Start party time" }
        view.findViewById<View>(R.id.eventInfoPartyTime).performClick()
        idleUntil { dialog()?.findViewById<TextView>(R.id.partyTimeWhistleNormalOwned)?.text == "Owned: 1" }
        assertTrue(dialog() is PartyTimeWhistleDialog)
        val whistle = { id: Int -> dialog()!!.findViewById<View>(id) }
        whistle(R.id.partyTimeWhistleNormal).drawWindow("party-time-whistle", 3)
        assertStandApart(whistle(R.id.partyTimeDescription), whistle(R.id.partyTimeWhistleNormal), whistle(R.id.partyTimeWhistleGold))
        pause()
        whistle(R.id.partyTimeWhistleNormal).tapAtCentre()
        idleUntil { dialog() is PartyTimeDialog }
        whistle(R.id.partyTimeAwesome).drawWindow("party-time", 3)
        assertStandApart(whistle(R.id.partyTimeImage), whistle(R.id.partyTimeDescription), whistle(R.id.partyTimeAwesome))
        val announced = dialog()!!.findViewById<TextView>(R.id.partyTimeDescription).text.toString()
        assertTrue(announced, announced.startsWith("Party time! Earn 25% more tickets for "))
        // The event's party time button counts down the bonus now running.
        assertTrue(view.text(R.id.eventInfoPartyTimeText)!!, view.text(R.id.eventInfoPartyTimeText)!!.startsWith("+25%"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun outOfEnergyTheRoomOffersRefillsAndAnOwnedOneFillsTheEventEnergy() {
        ShadowEventBridge.wallet(0, 1, 10)
        ShadowEventBridge.own("energy_refill_small", "Small energy", "", 2, 3)
        ShadowEventBridge.own("energy_refill_max", "Max energy", "", 0, 10)
        // The engine signals that the local user lacks the energy for an event action.
        DonateCoordinator.showLowEnergyDialog()
        idleUntil { dialog()?.findViewById<TextView>(R.id.lowEnergySmallEnergyOwned)?.text == "Owned: 2" }
        assertTrue(dialog() is LowEnergyDialog)
        assertEquals("Owned: 0", dialog()!!.findViewById<TextView>(R.id.lowEnergyMaxEnergyOwned).text.toString())
        val refill = { id: Int -> dialog()!!.findViewById<View>(id) }
        refill(R.id.lowEnergySmallEnergy).drawWindow("low-energy", 3)
        assertStandApart(refill(R.id.lowEnergyTitle), refill(R.id.lowEnergyDescription), refill(R.id.lowEnergySmallEnergy), refill(R.id.lowEnergyMaxEnergy))
        pause()
        refill(R.id.lowEnergySmallEnergy).tapAtCentre()
        idleUntil { dialog() == null }
        assertEquals(4, BridgeModule.eventBridge().getEventWallet().energyModel.amount)
        // A refill the user has none of sends them to the event instead (a tap past the last one's throttle).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        DonateCoordinator.showLowEnergyDialog()
        idleUntil { dialog()?.findViewById<TextView>(R.id.lowEnergyMaxEnergyOwned)?.text == "Owned: 0" }
        dialog()!!.findViewById<View>(R.id.lowEnergyMaxEnergy).performClick()
        idleUntil { screen<EventFragment>()?.view?.text(R.id.eventName) == "Snow Ball" }
        assertEquals("Snow Ball", screen<EventFragment>()!!.requireView().text(R.id.eventName))
    }
}
