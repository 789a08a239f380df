package com.hr.ui.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.EventRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurecommon.crew.CrewChestRewardDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featureroom.events.EventFragment
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.event.model.EventType
import engine.standin.ShadowEventBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The crew chest of the running event, as its info tab shows it. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CrewChestRewardScreenTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

    private fun reward(id: String, type: GameItemType, amount: Int, text: String?) = GameItem(id, type, amount, text, null, null, false, null, false, false, null, null)

    @Test
    fun aReachedTierOfTheCrewChestIsClaimedFromItsRewardDialog() {
        ShadowEventBridge.run("e1", EventType.AnyEvent_donate_DonateEvent, "Snow Ball", "Give gifts", 86400, "snow_shop")
        ShadowEventBridge.score(0, me, "ann", 10)
        ShadowEventBridge.crewChest("chest1", 3, 3600)
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "crew_hat", "Crew hat",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        ShadowEventBridge.crewChestTier(3, reward("crew_hat", GameItemType.CLOTHING, 1, "Crew hat"), reward("gold", GameItemType.GOLD, 100, null))
        ShadowEventBridge.crewChestTier(10, reward("crew_cape", GameItemType.CLOTHING, 1, "Crew cape"))
        NavigationModule.router().push(EventRoute)
        val tiers = { screen<EventFragment>()?.view?.findViewById<ViewGroup>(R.id.crewChestViewContainer) }
        idleUntil { tiers()?.childCount == 2 }
        // The first tier is reached: it offers its rewards to collect. The chest lies below the window: scroll it into view.
        (tiers()!!.parent as View).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }
        tiers()!!.drawWindow("crew-chest")
        assertStandApart(tiers()!!.getChildAt(0), tiers()!!.getChildAt(1))
        tiers()!!.getChildAt(0).findViewById<View>(R.id.crewChestItemCollectImage).tapAtCentre()

        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? CrewChestRewardDialog }
        idleUntil { dialog() != null }
        dialog()!!.findViewById<View>(R.id.crewRewardAction).drawWindow("crew-chest-reward")
        assertStandApart(*listOf(R.id.crewRewardComboStreaks, R.id.crewChestRewards, R.id.crewRewardAction).map { dialog()!!.findViewById<View>(it) }.toTypedArray())
        assertEquals(listOf("x1", "Crew hat", "x100", "100 gold"), dialog()!!.findViewById<RecyclerView>(R.id.crewChestRewards).rows().flatMap { it.texts() })
        assertEquals("Max combo streaks: 3", dialog()!!.findViewById<TextView>(R.id.crewRewardComboStreaks).text.toString())
        pause()
        dialog()!!.findViewById<TextView>(R.id.crewRewardAction).apply { assertEquals("Claim", text.toString()) }.tapAtCentre()

        idleUntil { dialog() == null && screen<RewardDialog>() != null }
        assertTrue(screen<RewardDialog>()!!.requireView().texts().contains("Crew hat"))
        assertTrue(tiers()!!.getChildAt(0).findViewById<View>(R.id.crewChestItemClaimedGroup).isShown)
        // The tier's rewards are given: the gold is in the wallet and the app's inventory lists the hat.
        assertEquals(100, gold())
        val inventory = com.hr.inventory.ItemInventoryModule.inventory(com.hr.models.inventory.InventorySort.UpdatedAt)
        idleUntil { inventory.state.ownedClothing.tradable.isNotEmpty() }
        assertEquals(listOf("crew_hat" to 1), inventory.state.ownedClothing.tradable.map { it.id.value to it.ownedAmount.value })
        ShadowLocalUserBridge.reset() // the won hat stays with this test
    }

    @Test
    fun onceBothReachedTiersAreClaimedTheCollectBubbleLeavesTheChest() {
        ShadowEventBridge.run("e1", EventType.AnyEvent_donate_DonateEvent, "Snow Ball", "Give gifts", 86400, "snow_shop")
        ShadowEventBridge.score(0, me, "ann", 10)
        ShadowEventBridge.crewChest("chest1", 10, 3600)
        ShadowEventBridge.crewChestTier(3, reward("gold", GameItemType.GOLD, 100, null))
        ShadowEventBridge.crewChestTier(10, reward("gold", GameItemType.GOLD, 50, null))
        NavigationModule.router().push(EventRoute)
        val tiers = { screen<EventFragment>()?.view?.findViewById<ViewGroup>(R.id.crewChestViewContainer) }
        idleUntil { tiers()?.childCount == 2 }
        (tiers()!!.parent as View).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }
        tiers()!!.drawWindow()
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? CrewChestRewardDialog }
        // Both tiers are reached: each is claimed in turn from its reward dialog.
        (0..1).forEach { ix ->
            pause()
            tiers()!!.getChildAt(ix).findViewById<View>(R.id.crewChestItemCollectImage).tapAtCentre()
            idleUntil { dialog() != null }
            pause()
            dialog()!!.findViewById<View>(R.id.crewRewardAction).tapAtCentre()
            idleUntil { dialog() == null && tiers()!!.getChildAt(ix).findViewById<View>(R.id.crewChestItemClaimedGroup).isShown }
        }
        // No tier is left to collect, so the "Collect" bubble is gone from the chest.
        assertFalse(screen<EventFragment>()!!.requireView().findViewById<View>(R.id.crewChestViewBubbleText).isShown)
    }
}
