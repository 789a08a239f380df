package com.hr.ui.room

import android.view.View
import com.hr.inbox.giveClothing
import com.hr.models.Identifier
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.fragment.FullscreenFragment
import com.valritix.android.gluecodium.inventory.AvatarOutfitContents
import com.valritix.android.gluecodium.inventory.ClothingItem
import com.valritix.android.gluecodium.inventory.OutfitService
import com.valritix.android.jmodel.event.model.DonateOrderModel
import com.valritix.android.jmodel.event.model.DonateTrackType
import com.valritix.android.jmodel.event.model.EventType
import engine.standin.ShadowDonateCoordinator
import engine.standin.ShadowEventBridge
import engine.standin.ShadowPrankCoordinator
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowStyleCoordinator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The event views over the room (prank, donate, streak, energy HUD), opened where the app opens them. */
@RunWith(HostRunner::class)
class RoomEventViewsTest : RoomScreenTest() {
    /** Signs ann in with the event the server runs; the room overlay shows. */
    private fun signIn(type: EventType) {
        ShadowEventBridge.run("e1", type, "Snow Ball", "", 86400, "snow_shop")
        signIn()
    }

    private fun panel() = screen<FullscreenFragment>()?.view

    /** The count an item of a panel shows (owned / needed). */
    private fun View.count(item: Int) = findViewById<View>(item).text(R.id.inventoryItemCount)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aPrankWithAHelperItemEarnsTheStagesTicketsAndSpendsEnergyThatTheHudShows() {
        ShadowEventBridge.wallet(0, 3, 3)
        ShadowEventBridge.energyReturns(600)
        ShadowEventBridge.own("banana", "Banana", "Slippery", 1, 0)
        ShadowEventBridge.own("pie", "Pie", "Messy", 0, 0)
        ShadowPrankCoordinator.stages(2, 10, 20, 30)
        signIn(EventType.AnyEvent_prank_PrankEvent)
        val hud = activity.findViewById<View>(R.id.roomOverlayEnergyHud)
        idleUntil { hud.text(R.id.energyHudEnergy) == "3/3" }
        assertEquals("Energy full", hud.text(R.id.energyHudTimer))

        // The engine reports the local user's tap on bob.
        ShadowPrankCoordinator.tap("u9", "bob")
        idleUntil { panel()?.count(R.id.prankItem1) != null }
        assertEquals("Stage 3/10", panel()!!.text(R.id.prankStage))
        assertEquals(listOf("1 / 1", "0 / 1", "∞ / 1"), listOf(R.id.prankItem1, R.id.prankItem2, R.id.prankItem3).map { panel()!!.count(it) })

        val shown = { id: Int -> panel()!!.findViewById<View>(id) }
        panel()!!.drawWindow("prank", 3)
        assertStandApart(*listOf(R.id.prankStage, R.id.prankChooseItemText, R.id.prankItem1, R.id.prankItem2, R.id.prankItem3).map(shown).toTypedArray())
        pause()
        shown(R.id.prankItem1).tapAtCentre()
        idleUntil { panel()!!.text(R.id.prankRank).orEmpty().isNotEmpty() }
        panel()!!.drawWindow("prank-landed", 3)
        assertStandApart(*listOf(R.id.prankStage, R.id.prankTicketReward, R.id.prankRank, R.id.prankSuccessContinue).map(shown).toTypedArray())
        assertEquals("Rank 1", panel()!!.text(R.id.prankRank))
        assertEquals(" + 30", panel()!!.findViewById<View>(R.id.prankTicketReward).text(R.id.ticketRewardAdded))
        assertEquals(0, ShadowEventBridge.owned("banana"))
        // Back in the room, one energy point is spent; the next comes back in ten minutes.
        pause()
        shown(R.id.prankSuccessContinue).tapAtCentre()
        val hudNow = { activity.findViewById<View>(R.id.roomOverlayEnergyHud) }
        idleUntil { hudNow()?.text(R.id.energyHudEnergy) == "2/3" }
        assertEquals("2/3", hudNow().text(R.id.energyHudEnergy))
        assertTrue(hudNow().text(R.id.energyHudTimer)!!, hudNow().text(R.id.energyHudTimer)!!.matches(Regex("More in (10:00|09:..)")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun donatingTheOrderedItemsEarnsTheOrdersTickets() {
        ShadowEventBridge.wallet(0, 5, 5)
        ShadowEventBridge.own("scarf", "Scarf", "Warm", 0, 0)
        ShadowEventBridge.own("mitten", "Mitten", "Warmer", 0, 0)
        ShadowEventBridge.own("snowflake", "Snowflake", "", 5, 0)
        signIn(EventType.AnyEvent_donate_DonateEvent)
        ShadowDonateCoordinator.tap(DonateOrderModel("snowflake", 3, 50, 0, 3, 0, false, DonateTrackType.DonateTrackA), "npc1", "Snowman")
        idleUntil { panel()?.count(R.id.donateItem3) != null }
        assertEquals("Snowman", panel()!!.text(R.id.donateEntityName))
        assertEquals(listOf("0 / 1", "0 / 1", "5 / 3"), listOf(R.id.donateItem1, R.id.donateItem2, R.id.donateItem3).map { panel()!!.count(it) })

        val shown = { id: Int -> panel()!!.findViewById<View>(id) }
        panel()!!.drawWindow("donate", 3)
        assertStandApart(*listOf(R.id.donateEntityName, R.id.donateTicketsView, R.id.donateChooseItemText, R.id.donateItem1, R.id.donateItem2, R.id.donateItem3)
            .map(shown).toTypedArray())
        pause()
        shown(R.id.donateItem3).tapAtCentre()
        idleUntil { panel()!!.text(R.id.donateRank).orEmpty().isNotEmpty() }
        assertEquals("Rank 1", panel()!!.text(R.id.donateRank))
        assertEquals(" + 50", panel()!!.findViewById<View>(R.id.donateTicketReward).text(R.id.ticketRewardAdded))
        assertEquals(2, ShadowEventBridge.owned("snowflake"))
    }

    @Test
    fun aRoomShowsTheLocalUsersPrankStreak() {
        ShadowPrankCoordinator.streak(3, 0.25f, 5)
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        signIn(EventType.AnyEvent_prank_PrankEvent)
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        val streak = { activity.findViewById<View>(R.id.roomOverlayStreakLayout) }
        idleUntil { streak().text(R.id.streakComboRank) == "3" }
        assertEquals("3", streak().text(R.id.streakComboRank))
    }

    @Test
    fun theJudgeBotShowsTwoLooksAndAVoteForTheOneWithMoreVotesEarnsTheBaseTickets() {
        ShadowEventBridge.wallet(0, 3, 3)
        ShadowEventBridge.own("magic_glasses", "Magic glasses", "", 0, 0)
        ShadowEventBridge.addTheme("Winter", "Wear white", -60, 3600)
        ShadowStyleCoordinator.enter(1, "cat", 3)
        ShadowStyleCoordinator.enter(2, "dog", 1)
        ShadowStyleCoordinator.baseTickets(20)
        signIn(EventType.AnyEvent_style_StyleEvent)
        ShadowStyleCoordinator.tap("judge1", "Judge", 0)
        idleUntil { panel()?.findViewById<View>(R.id.styleVotingLetsGo)?.isShown == true }
        panel()!!.findViewById<View>(R.id.styleVotingLetsGo).performClick()
        idleUntil { panel()!!.findViewById<View>(R.id.styleVotingChoiceLayout).isShown }
        panel()!!.findViewById<View>(R.id.styleVotingChoiceOne).performClick()
        idleUntil { panel()!!.text(R.id.styleVotingRank).orEmpty().isNotEmpty() }
        assertEquals("Rank 1", panel()!!.text(R.id.styleVotingRank))
        assertEquals(" + 20", panel()!!.findViewById<View>(R.id.styleVotingResultTicketReward).text(R.id.ticketRewardAdded))
        assertEquals(4, ShadowStyleCoordinator.votes(1))
    }

    @Test
    fun theEntryBotEntersTheLookTheUserWearsForTheRunningTheme() {
        ShadowEventBridge.addTheme("Winter", "Wear white", -60, 3600)
        giveClothing("white_shirt")
        OutfitService().changeOutfit(AvatarOutfitContents(listOf(ClothingItem("white_shirt", 1, 1, 0, null, false, false, false, null)), null)) {}
        signIn(EventType.AnyEvent_style_StyleEvent)
        ShadowStyleCoordinator.tap("bot1", "Entry bot", 1)
        idleUntil { panel()?.findViewById<View>(R.id.styleSubmitTheme)?.isShown == true }
        panel()!!.findViewById<View>(R.id.styleSubmitTheme).findViewById<View>(R.id.themeViewBanner).performClick()
        // The look the user wears loads from the engine; a tap on submit sends what has loaded.
        val submit = { panel()!!.findViewById<View>(R.id.styleSubmitAvatarSubmit) }
        idleUntil { submit().isShown && submit().performClick() && ShadowStyleCoordinator.look("ann") != null }
        assertEquals(listOf("white_shirt"), ShadowStyleCoordinator.look("ann"))
    }
}
