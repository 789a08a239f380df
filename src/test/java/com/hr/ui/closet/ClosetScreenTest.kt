package com.hr.ui.closet

import android.view.View
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowFeedBridge
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.bridge.BridgeModule
import com.hr.outfitinspector.OutfitInspectorDisplayItem
import com.hr.models.FeedPostRoute
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hr.avatar.AvatarInventoryDisplayItem
import com.hr.closet.CameraAspectRatio
import com.hr.closet.OutfitOfTheDaySetting
import com.hr.models.Clothing
import com.hr.models.Direction
import com.hr.models.Outfit
import com.hr.models.OutfitOfTheDayShareRoute
import com.hr.models.UriImage
import com.hr.models.quest.OutfitOfTheDay
import com.hr.ui.closet.ootd.OutfitOfTheDayModule
import engine.standin.ShadowSubmitOutfitOfTheDayService
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.idleUntil
import com.hr.models.ClosetRoute
import com.hr.models.inventory.ClothingGroup
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.gluecodium.inventory.NFTOutfitDTO
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.user.ClothingEntityDTO
import com.valritix.android.gluecodium.user.ClothingEntityList
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.main.MainActivity
import engine.standin.ShadowDescriptorBridge
import engine.standin.ShadowLocalUserBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The closet as the app opens it from its route: the owned clothing that the engine holds, a
 * group's tab that narrows the list, an item tried on in place of the worn one of its type, a
 * colour that recolours the worn items of the group, and the save that dresses the user; the
 * outfit of the day's share screen, whose exit submits the outfit to the server.
 */
@RunWith(HostRunner::class)
class ClosetScreenTest {

    private fun own(id: String, type: ClothingType) = ShadowLocalUserBridge.give(
        ClothingModel(id, 0, 1, 0, ClothingDescriptorModel(type, 0, false, id, id,
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)),
            false, ItemMetadataModel(null, null, null), false, false),
        false,
    )

    private fun worn() = SessionContext.getCurrent().inventoryRepository.outfit().currentOutfit.map { it.descriptorId to it.activePalette }

    private fun screen(fm: FragmentManager): ClosetFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? ClosetFragment ?: screen(it.childFragmentManager) }

    private lateinit var app: ActivityController<MainActivity>
    private val activity get() = app.get()

    /** The app closes, so that no view of this test's window lays out while the next test starts. */
    @After
    fun close() {
        if (::app.isInitialized) app.pause().stop().destroy()
    }

    /** The closet screen's view, once it shows. */
    private val root get() = screen(activity.supportFragmentManager)?.view

    private fun list(id: Int) = root?.findViewById<RecyclerView>(id)

    /** The clothing that the list shows: each item's id, whether it is worn and its palette. */
    private fun shown() = (list(R.id.clothingRecyclerView)?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty()
        .map { (it as AvatarInventoryDisplayItem).let { item -> Triple(item.clothing.id.value, item.isEquipped, item.clothing.activePalette.value) } }

    /** Scrolls the item into view, as the user does, and taps it. */
    private fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Opens the closet on the user's shirt and pants, with another shirt owned; tops come in two colours. */
    private fun open(nft: Boolean = false) {
        emptyInboxServer()
        ShadowDescriptorBridge.reset()
        if (nft) ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_NftOutfits)
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_All, ClothingType.ClothingType_Shirt, ClothingType.ClothingType_Pants)
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_Top, ClothingType.ClothingType_Shirt)
        ShadowDescriptorBridge.colors(ClothingGroupType.ClothingGroupType_Top, "FF0000", "00FF00")
        own("shirt-1", ClothingType.ClothingType_Shirt)
        own("shirt-2", ClothingType.ClothingType_Shirt)
        own("pants-1", ClothingType.ClothingType_Pants)
        SessionContext.getCurrent().inventoryRepository.outfit().setOutfit(
            ClothingEntityList(listOf("shirt-1", "pants-1").map { ClothingEntityDTO(it, 0, 0, false, null) }))
        app = Robolectric.buildActivity(MainActivity::class.java).setup()

        NavigationModule.router().push(ClosetRoute)
        idleUntil { shown().size == 3 }
        assertEquals(listOf(Triple("shirt-1", true, 0), Triple("shirt-2", false, 0), Triple("pants-1", true, 0)), shown())

        val tabs = list(R.id.inventoryCategoryView)!!
        assertEquals(listOfNotNull(ClothingGroup.NftOutfits.takeIf { nft }, ClothingGroup.All, ClothingGroup.Top),
            (tabs.adapter as ListAdapter<*, *>).currentList)
        tap(tabs, if (nft) 0 else 1)
        if (!nft) idleUntil { shown().size == 2 }
    }

    @Test
    fun anOwnedNftOutfitPutOnReplacesTheOutfitAndIsSaved() {
        SessionContext.getCurrent().inventoryRepository.nft().overrideInventory(listOf(NFTOutfitDTO("nft-1", "Neon", "glows", null,
            listOf(ClothingEntityDTO("shirt-2", 0, 1, false, null)))))
        open(nft = true)
        val outfits = list(R.id.nftRecyclerView)!!
        idleUntil { outfits.isShown && outfits.adapter!!.itemCount == 1 }

        tap(outfits, 0)
        idleUntil { shown().map { it.second } == listOf(false, true, false) }
        root!!.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { worn().size == 1 }
        assertEquals(listOf("shirt-2" to 1), worn())
    }

    @Test
    fun aGroupListsItsItemsAndATriedOnItemIsSavedAsTheOutfit() {
        open()
        assertEquals(listOf(Triple("shirt-1", true, 0), Triple("shirt-2", false, 0)), shown())

        tap(list(R.id.clothingRecyclerView)!!, 1)
        idleUntil { shown()[1].second }
        assertEquals(listOf(Triple("shirt-1", false, 0), Triple("shirt-2", true, 0)), shown())

        root!!.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { worn().any { it.first == "shirt-2" } }
        assertEquals(listOf("pants-1" to 0, "shirt-2" to 0), worn())
    }

    @Test
    fun aColourRecoloursTheWornItemsOfTheGroup() {
        open()

        root!!.findViewById<ViewGroup>(R.id.inventoryColorPicker).let { picker ->
            // The picker's row holds a leading padding view, then the colours in order.
            ((picker.getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        }
        idleUntil { shown()[0].third == 1 }
        assertEquals(listOf(Triple("shirt-1", true, 1), Triple("shirt-2", false, 1)), shown())

        root!!.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { worn().contains("shirt-1" to 1) }
        assertEquals(listOf("shirt-1" to 1, "pants-1" to 0), worn())
    }

    @Test
    fun sharingAnOutfitOfTheDaySubmitsItWithTheSavedCameraChoices() {
        ShadowSubmitOutfitOfTheDayService.reset()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        OutfitOfTheDayModule.outfitOfTheDayRepository()
            .saveSetting(OutfitOfTheDaySetting.Save(CameraAspectRatio.SQUARE, 0xFF00FF, "emote-wave", 0.5f, Direction.FrontLeft))
        val day = OutfitOfTheDay("sunday", emptyList(), emptyList(), emptyList(), emptyList())

        NavigationModule.router().push(OutfitOfTheDayShareRoute(day, UriImage("file:///ootd.png"), Outfit(listOf(Clothing.simple("shirt-1")))))
        idleUntil { activity.findViewById<View>(R.id.exitButton)?.isShown == true }
        activity.findViewById<View>(R.id.exitButton).performClick()
        idleUntil { ShadowSubmitOutfitOfTheDayService.submissions().isNotEmpty() }

        val sent = ShadowSubmitOutfitOfTheDayService.submissions().single()
        assertEquals(listOf("shirt-1"), sent.clothes.map { it.descriptorId })
        assertEquals(Triple("emote-wave", 0.5f, true), Triple(sent.emoteId, sent.emoteFrameTime, sent.isSquare))
    }

    @Test
    fun tappingAPostersAvatarInspectsTheOutfitTheyWoreInThePost() {
        emptyInboxServer()
        ShadowOnboardingBridge.reset()
        own("shirt-1", ClothingType.ClothingType_Shirt)
        val bob = ShadowOnboardingBridge.addAccount("bob", "pw")
        val post = ShadowFeedBridge.addPost(bob, "bob", "New fit")
        ShadowFeedBridge.dress(post, "shirt-1")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowOnboardingBridge.addAccount("alice", "pw")
        onEngine { BridgeModule.onboardingBridge().login("alice", "pw") }

        NavigationModule.router().push(FeedPostRoute(post))
        idleUntil { activity.findViewById<View>(R.id.textPostAvatar)?.isShown == true }
        activity.findViewById<View>(R.id.textPostAvatar).performClick()
        val inspector = { (activity.supportFragmentManager.findFragmentByTag("OutfitInspectorDialog") as? DialogFragment)?.dialog?.window?.decorView }
        idleUntil { inspector()?.findViewById<RecyclerView>(R.id.outfitList)?.adapter?.itemCount == 1 }
        val items = (inspector()!!.findViewById<RecyclerView>(R.id.outfitList).adapter as ListAdapter<*, *>).currentList
        assertEquals(listOf("shirt-1"), items.map { (it as OutfitInspectorDisplayItem).clothingItem.id.value })
        assertEquals(true, inspector()!!.findViewById<TextView>(R.id.title).text.contains("bob"))
    }
}
