package com.hr.ui.closet

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import com.valritix.android.jmodel.room.model.EmoteDescriptorModel
import com.valritix.android.jmodel.room.model.EmoteModel
import com.valritix.android.featureavatarinventory.saved_outfits.SavedOutfitsPresenter
import engine.standin.ShadowAvatarEditorBridge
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
import com.hr.models.ClosetOutfitOfTheDayRoute
import com.hr.models.OutfitOfTheDayCameraRoute
import com.hr.ui.closet.camera.ClosetCameraFragment
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.ui.closet.ootd.OutfitOfTheDayCameraFragment
import com.valritix.android.closet.screenshot.ScreenshotFragment
import engine.standin.ShadowShopBridge
import engine.standin.ShadowClosetService
import engine.standin.ShadowStarterCampaignRepository
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.quest.StarterCampaign
import com.valritix.android.gluecodium.inventory.ColorTag
import com.valritix.android.gluecodium.user.Gender
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import com.valritix.android.contrastOn
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue

/**
 * The closet as the app opens it from its route: the owned clothing that the engine holds, a
 * group's tab that narrows the list, an item tried on in place of the worn one of its type, a
 * colour that recolours the worn items of the group, and the save that dresses the user; the
 * outfit of the day's share screen, whose exit submits the outfit to the server.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ClosetScreenTest {

    private fun own(id: String, type: ClothingType, rarity: ItemRarityType = ItemRarityType.ItemRarity_Common, starred: Boolean = false) =
        ShadowLocalUserBridge.give(
            ClothingModel(id, 0, 1, 0, ClothingDescriptorModel(type, 0, false, id, id,
                ShopAttributesModel(null, rarity, true, 0, null, emptyArray(), null)),
                false, ItemMetadataModel(null, null, null), false, starred),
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
        list.findViewHolderForAdapterPosition(position)!!.itemView.tapAtCentre()
    }

    private fun view(id: Int) = root!!.findViewById<View>(id)

    /** Opens the closet on the user's shirt and pants, with another shirt owned; tops come in two colours. With [first], that
     *  group's tab comes first and is picked. */
    private fun open(first: ClothingGroupType? = null, starredEpicShirt2: Boolean = false) {
        emptyInboxServer()
        ShadowDescriptorBridge.reset()
        if (first != null) ShadowDescriptorBridge.group(first)
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_All, ClothingType.ClothingType_Shirt, ClothingType.ClothingType_Pants)
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_Top, ClothingType.ClothingType_Shirt)
        ShadowDescriptorBridge.colors(ClothingGroupType.ClothingGroupType_Top, "FF0000", "00FF00")
        ShadowDescriptorBridge.skinColors("8D5524", "F1C27D")
        own("shirt-1", ClothingType.ClothingType_Shirt)
        if (starredEpicShirt2) own("shirt-2", ClothingType.ClothingType_Shirt, ItemRarityType.ItemRarity_Epic, starred = true)
        else own("shirt-2", ClothingType.ClothingType_Shirt)
        own("pants-1", ClothingType.ClothingType_Pants)
        SessionContext.getCurrent().inventoryRepository.outfit().setOutfit(
            ClothingEntityList(listOf("shirt-1", "pants-1").map { ClothingEntityDTO(it, 0, 0, false, null) }))
        app = Robolectric.buildActivity(MainActivity::class.java).setup()

        NavigationModule.router().push(ClosetRoute)
        idleUntil { shown().size == 3 }
        assertEquals(listOf(Triple("shirt-1", true, 0), Triple("shirt-2", false, 0), Triple("pants-1", true, 0)), shown())

        val tabs = list(R.id.inventoryCategoryView)!!
        // The tabs in the catalogue's order of groups.
        val groups = listOfNotNull(first?.let { ClothingGroup.values()[it.ordinal] }, ClothingGroup.All, ClothingGroup.Top).sortedBy { it.ordinal }
        assertEquals(groups, (tabs.adapter as ListAdapter<*, *>).currentList)
        tap(tabs, if (first != null) groups.indexOf(ClothingGroup.values()[first.ordinal]) else 1)
        if (first == null) idleUntil { shown().size == 2 }
    }

    @Test
    fun anOwnedNftOutfitPutOnReplacesTheOutfitAndIsSaved() {
        SessionContext.getCurrent().inventoryRepository.nft().overrideInventory(listOf(NFTOutfitDTO("nft-1", "Neon", "glows", null,
            listOf(ClothingEntityDTO("shirt-2", 0, 1, false, null)))))
        open(ClothingGroupType.ClothingGroupType_NftOutfits)
        val outfits = list(R.id.nftRecyclerView)!!
        idleUntil { outfits.isShown && outfits.adapter!!.itemCount == 1 }

        tap(outfits, 0)
        idleUntil { shown().map { it.second } == listOf(false, true, false) }
        view(R.id.actionButton).tapAtCentre()
        idleUntil { worn().size == 1 }
        assertEquals(listOf("shirt-2" to 1), worn())

        // A finger held on the outfit shows its details: its name, text and items; Close closes them.
        val cell = outfits.findViewHolderForAdapterPosition(0)!!.itemView
        val at = IntArray(2).also { cell.getLocationInWindow(it) }.let { floatArrayOf(it[0] + cell.width / 2f, it[1] + cell.height / 2f) }
        val time = android.os.SystemClock.uptimeMillis()
        cell.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        cell.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 800, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0))
        val details = { (activity.supportFragmentManager.fragments.firstOrNull { it is com.hr.ui.nft.NftOutfitDialogFragment } as? DialogFragment)
            ?.dialog?.window?.decorView }
        idleUntil { details()?.findViewById<RecyclerView>(R.id.outfitList)?.getChildAt(0)?.isShown == true }
        details()!!.drawWindow("nft-outfit")
        assertEquals("Neon", details()!!.findViewById<TextView>(R.id.outfitName).text.toString())
        assertStandApart(*listOf(R.id.closeButton, R.id.outfitImage, R.id.outfitName, R.id.outfitDescription).map { details()!!.findViewById<View>(it) }
            .plus(details()!!.findViewById<RecyclerView>(R.id.outfitList).getChildAt(0)).toTypedArray())
        details()!!.findViewById<View>(R.id.closeButton).tapAtCentre()
        idleUntil { details() == null }
    }

    @Test
    fun aGroupListsItsItemsAndATriedOnItemIsSavedAsTheOutfit() {
        open()
        assertEquals(listOf(Triple("shirt-1", true, 0), Triple("shirt-2", false, 0)), shown())
        root!!.drawWindow("closet")
        assertStandApart(view(R.id.closeButton), view(R.id.iconClosetCamera), view(R.id.inventoryCategoryView),
            view(R.id.closetFiltersContainer), view(R.id.inventoryColorPicker), view(R.id.clothingRecyclerView), view(R.id.actionButton))

        tap(list(R.id.clothingRecyclerView)!!, 1)
        idleUntil { shown()[1].second }
        assertEquals(listOf(Triple("shirt-1", false, 0), Triple("shirt-2", true, 0)), shown())

        view(R.id.actionButton).tapAtCentre()
        idleUntil { worn().any { it.first == "shirt-2" } }
        assertEquals(listOf("pants-1" to 0, "shirt-2" to 0), worn())
    }

    @Test
    fun theSearchOpensItsFieldAndKeepsTheItemsWhoseNameHoldsTheQuery() {
        open()
        val search = view(R.id.inventorySearchView)
        val (button, field) = search.findViewById<View>(R.id.searchButton) to search.findViewById<EditText>(R.id.searchEditText)
        assertEquals(false, field.isShown)

        button.tapAtCentre()
        idleUntil { field.isShown && field.width > 0 }
        root!!.drawWindow("closet-search")
        val cancel = search.findViewById<View>(R.id.cancelButton)
        assertStandApart(button, field, cancel, view(R.id.clothingRecyclerView))
        assertEquals(true, IntArray(2).also { cancel.getLocationInWindow(it) }[0] + cancel.width <= root!!.rootView.width)
        field.setText("t-2")
        idleUntil { shown().map { it.first } == listOf("shirt-2") }
        assertEquals(listOf("shirt-2"), shown().map { it.first })

        // Typed, the query shows "Clear all filters" in its own row: the field keeps its width and Cancel stays on screen.
        val clear = view(R.id.clearAllFiltersButton)
        idleUntil { clear.isShown }
        val drawn = root!!.drawWindow("closet-search-typed")
        // The search's own Clear is drawn on its pill (its text's colour among the pixels), reads, and a tap empties the query.
        val clearQuery = search.findViewById<TextView>(R.id.clearButton)
        assertStandApart(clear, button, field, clearQuery, cancel, view(R.id.clothingRecyclerView))
        assertEquals(true, IntArray(2).also { cancel.getLocationInWindow(it) }[0] + cancel.width <= root!!.rootView.width)
        val at = IntArray(2).also { clearQuery.getLocationInWindow(it) }
        fun near(p: Int, q: Int) = listOf(16, 8, 0).sumOf { Math.abs((p shr it and 255) - (q shr it and 255)) } < 40
        assertTrue((0 until clearQuery.width).any { x -> (0 until clearQuery.height).any { y -> near(drawn.getPixel(at[0] + x, at[1] + y), clearQuery.currentTextColor) } })
        assertTrue(clearQuery.contrastOn(drawn) >= 4.5)
        clearQuery.tapAtCentre()
        idleUntil { field.text.isEmpty() && shown().size == 2 }
        assertEquals(listOf("shirt-1", "shirt-2"), shown().map { it.first })
        cancel.tapAtCentre()
        idleUntil { !field.isShown }
        assertEquals(false, cancel.isShown)
    }

    /** The starred, colour, gender and sort filters, each picked as the user does, narrow or order the group's items. */
    @Test
    fun theFiltersNarrowAndSortTheItems() {
        ShadowClosetService.reset()
        ShadowClosetService.tag("shirt-1", Gender.MALE, ColorTag.RED)
        ShadowClosetService.tag("shirt-2", Gender.FEMALE, ColorTag.BLUE)
        open(starredEpicShirt2 = true)
        fun ids() = shown().map { it.first }
        val all = listOf("shirt-1", "shirt-2")
        assertEquals(all, ids())
        val clear = view(R.id.clearAllFiltersButton)
        fun clearAll() {
            clear.tapAtCentre()
            idleUntil { ids() == all && !clear.isShown }
        }
        view(R.id.inventoryStarredFilterView).tapAtCentre()
        idleUntil { ids() == listOf("shirt-2") }
        assertEquals(listOf("shirt-2"), ids())
        clearAll()

        /** Opens the filter's sheet, taps its option at [index] and Apply. */
        fun pick(filter: Int, index: Int, png: String? = null) {
            view(filter).tapAtCentre()
            val sheet = { (activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .firstOrNull { it is BottomSheetDialogFragment && it.isResumed } as? DialogFragment)?.dialog?.window?.decorView }
            idleUntil { sheet()?.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.childCount > index && it.getChildAt(index).isShown } == true }
            val options = sheet()!!.findViewById<RecyclerView>(R.id.recyclerView)
            val drawn = png?.let { sheet()!!.drawWindow(it) }
            // Each colour's swatch stands out from the sheet: its edge is drawn in another colour than the sheet beside it.
            if (drawn != null && filter == R.id.colorFilter) (1 until options.childCount).map { options.getChildAt(it) }.forEach { swatch ->
                val at = IntArray(2).also { swatch.getLocationInWindow(it) }
                assertNotEquals(drawn.getPixel(at[0] - 1, at[1] + swatch.height / 2), drawn.getPixel(at[0] + 1, at[1] + swatch.height / 2))
            }
            assertStandApart(sheet()!!.findViewById(R.id.filterName), options.getChildAt(index), sheet()!!.findViewById(R.id.applyButton))
            options.getChildAt(index).tapAtCentre()
            sheet()!!.findViewById<View>(R.id.applyButton).tapAtCentre()
            idleUntil { sheet() == null }
        }
        // The colours' sheet: "all colours" first, then the colours in their order (red is the fourth).
        pick(R.id.colorFilter, 1 + ColorTag.RED.ordinal, "closet-colour-filter")
        idleUntil { ids() == listOf("shirt-1") }
        // The chip now shows the red dot in place of its label; a finger still reaches it to change the colours.
        pick(R.id.colorFilter, 1 + ColorTag.BLUE.ordinal)
        idleUntil { "shirt-2" in ids() }
        assertTrue(ids().toString(), "shirt-2" in ids())
        clearAll()
        pick(R.id.genderFilter, com.hr.models.Gender.Female.ordinal, "closet-gender-filter")
        idleUntil { ids() == listOf("shirt-2") }
        clearAll()
        // The sort sheet offers every order but by id: last used, last acquired, rarity (rarest first), type.
        pick(R.id.sort, 2)
        idleUntil { ids() == listOf("shirt-2", "shirt-1") }
        root!!.drawWindow("closet-sorted")
        assertStandApart(clear, view(R.id.sort), view(R.id.clothingRecyclerView))
    }

    /** With none saved, the saved outfits offer to save the outfit worn; once saved it shows in their grid after the add cell,
     *  and a tap on it wears it. */
    @Test
    fun theOutfitWornIsSavedFromTheSavedOutfitsAndShowsInTheirGrid() {
        ShadowAvatarEditorBridge.reset()
        open(ClothingGroupType.ClothingGroupType_SavedOutfits)
        val saved = view(R.id.savedOutfitsView)
        val save = saved.findViewById<View>(R.id.emptyButton)
        idleUntil { save.isShown }
        root!!.drawWindow("closet-saved-outfits-empty")
        assertStandApart(saved.findViewById(R.id.emptyImageView), saved.findViewById(R.id.emptyTextView), save, view(R.id.actionButton))

        save.tapAtCentre()
        val grid = saved.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { grid.childCount == 2 && grid.getChildAt(1).isShown }
        root!!.drawWindow("closet-saved-outfits")
        assertStandApart(grid.getChildAt(0), grid.getChildAt(1), view(R.id.actionButton))
        val outfit = (grid.adapter as ListAdapter<*, *>).currentList[1] as SavedOutfitsPresenter.DisplaySavedOutfit.NormalSavedOutfit
        assertEquals(listOf("shirt-1", "pants-1"), outfit.savedOutfit.outfit.map { it.descriptorId })

        // Another shirt tried on, a tap on the saved outfit wears it again: the tops show its shirt worn.
        val tabs = list(R.id.inventoryCategoryView)!!
        tap(tabs, 2)
        idleUntil { shown().size == 2 }
        tap(list(R.id.clothingRecyclerView)!!, 1)
        idleUntil { shown()[1].second }
        tap(tabs, 0)
        idleUntil { grid.childCount == 2 && grid.getChildAt(1).isShown }
        grid.getChildAt(1).tapAtCentre()
        tap(tabs, 2)
        idleUntil { shown().size == 2 && shown()[0].second }
        assertEquals(listOf(Triple("shirt-1", true, 0), Triple("shirt-2", false, 0)), shown())
    }

    /** The saved outfits taken off the screen and put back, as a pager does, still show the outfit that is saved after. */
    @Test
    fun theSavedOutfitsPutBackOnScreenShowTheOutfitSavedAfter() {
        ShadowAvatarEditorBridge.reset()
        open(ClothingGroupType.ClothingGroupType_SavedOutfits)
        val saved = view(R.id.savedOutfitsView)
        val parent = saved.parent as ViewGroup
        val at = parent.indexOfChild(saved)
        parent.removeView(saved)
        parent.addView(saved, at)
        val save = saved.findViewById<View>(R.id.emptyButton)
        idleUntil { save.isShown }
        save.tapAtCentre()
        val outfits = { (saved.findViewById<RecyclerView>(R.id.recyclerView).adapter as ListAdapter<*, *>).currentList.size }
        idleUntil { outfits() == 2 }
        assertEquals(2, outfits())
    }

    /** The starter campaign's shirt, not owned yet, is listed locked and shows its lock; a tap on it shows the starter goals. */
    @Test
    fun theStarterCampaignsItemIsLockedAndATapShowsTheStarterGoals() {
        emptyInboxServer()
        ShadowDescriptorBridge.reset()
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_All, ClothingType.ClothingType_Shirt)
        own("shirt-1", ClothingType.ClothingType_Shirt)
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "shirt-9", "Gold shirt",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        ShadowStarterCampaignRepository.give(StarterCampaign(emptyList(),
            listOf(GameItem("shirt-9", GameItemType.CLOTHING, 1, null, null, null, false, null, false, false, null, null))))
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        NavigationModule.router().push(ClosetRoute)
        fun items() = (list(R.id.clothingRecyclerView)?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty().map { it as AvatarInventoryDisplayItem }
        idleUntil { items().size == 2 && list(R.id.clothingRecyclerView)!!.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
        assertEquals(listOf("shirt-1" to false, "shirt-9" to true), items().map { it.clothing.id.value to it.isLocked })
        val cell = list(R.id.clothingRecyclerView)!!.findViewHolderForAdapterPosition(1)!!.itemView
        root!!.drawWindow("closet-locked")
        assertStandApart(cell.findViewById(R.id.lockedBadge), view(R.id.actionButton))

        cell.tapAtCentre()
        val goals = { (activity.supportFragmentManager.findFragmentByTag("StarterGoalsDialogFragment") as? DialogFragment)?.dialog?.window?.decorView }
        idleUntil { goals()?.findViewById<RecyclerView>(R.id.rewardsList)?.getChildAt(0)?.isShown == true }
        assertEquals("1 Gold shirt", goals()!!.findViewById<RecyclerView>(R.id.rewardsList).getChildAt(0).findViewById<TextView>(R.id.gameItemName).text.toString())
    }

    @Test
    fun aColourRecoloursTheWornItemsOfTheGroup() {
        open()

        // The picker's row holds a leading padding view, then the colours in order, each a small swatch above the list.
        val colours = (root!!.findViewById<ViewGroup>(R.id.inventoryColorPicker).getChildAt(0) as ViewGroup).let { listOf(it.getChildAt(1), it.getChildAt(2)) }
        assertStandApart(colours[0], colours[1], view(R.id.clothingRecyclerView))
        colours[1].tapAtCentre()
        idleUntil { shown()[0].third == 1 }
        assertEquals(listOf(Triple("shirt-1", true, 1), Triple("shirt-2", false, 1)), shown())

        view(R.id.actionButton).tapAtCentre()
        idleUntil { worn().contains("shirt-1" to 1) }
        assertEquals(listOf("shirt-1" to 1, "pants-1" to 0), worn())
    }

    @Test
    fun aSkinColourPickedIsRingedInTheColourGrid() {
        open(ClothingGroupType.ClothingGroupType_Skin)
        val grid = list(R.id.colorsRecyclerView)!!
        idleUntil { grid.isShown && grid.childCount == 2 }
        fun part(cell: Int, id: Int) = grid.findViewHolderForAdapterPosition(cell)!!.itemView.findViewById<View>(id)
        tap(grid, 1)
        idleUntil { part(1, R.id.inventoryColorItemSelectedIndicator).isShown }
        val drawn = grid.drawWindow("closet-skin-colours")
        // Each cell shows its colour in a circle with its border, apart from the next; the ring marks the picked one only.
        assertStandApart(part(0, R.id.inventoryColorItemBorder), part(1, R.id.inventoryColorItemSelectedIndicator))
        assertTrue(!part(0, R.id.inventoryColorItemSelectedIndicator).isShown)
        assertEquals(listOf(0xFF8D5524.toInt(), 0xFFF1C27D.toInt()), (0..1).map { part(it, R.id.inventoryColorItemBackground) }.map { circle ->
            IntArray(2).also { circle.getLocationInWindow(it) }.let { drawn.getPixel(it[0] + circle.width / 2, it[1] + circle.height / 2) } })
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
        activity.findViewById<View>(R.id.exitButton).tapAtCentre()
        idleUntil { ShadowSubmitOutfitOfTheDayService.submissions().isNotEmpty() }

        val sent = ShadowSubmitOutfitOfTheDayService.submissions().single()
        assertEquals(listOf("shirt-1"), sent.clothes.map { it.descriptorId })
        assertEquals(Triple("emote-wave", 0.5f, true), Triple(sent.emoteId, sent.emoteFrameTime, sent.isSquare))
    }

    private fun <T : Fragment> shown(type: Class<T>, fm: FragmentManager = activity.supportFragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.isResumed) type.cast(it) else shown(type, it.childFragmentManager) }

    /** The emoji button opens the owned emotes' grid under the game's post colours, which the area above it dismisses again. */
    @Test
    fun theCameraSnapsAPhotoAndItsCloseReturnsToTheCloset() {
        open()
        listOf("emote-wave", "emote-bow").forEach { id -> ShadowLocalUserBridge.giveEmote(EmoteModel(id, 1, EmoteDescriptorModel(id, id, "", 0, false,
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null), false), ItemMetadataModel(null, null, null), false, false)) }
        view(R.id.iconClosetCamera).tapAtCentre()
        val camera = { shown(ClosetCameraFragment::class.java)?.view }
        idleUntil { camera()?.findViewById<View>(R.id.snapButton)?.isShown == true }
        camera()!!.drawWindow("closet-camera")
        val (close, snap) = listOf(R.id.closeButton, R.id.snapButton).map { camera()!!.findViewById<View>(it) }
        assertStandApart(close, camera()!!.findViewById(R.id.aspectRatioButton), camera()!!.findViewById(R.id.iconEmoji), snap)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        camera()!!.findViewById<View>(R.id.iconEmoji).tapAtCentre()
        val emotes = camera()!!.findViewById<RecyclerView>(R.id.emoteList)
        idleUntil { emotes.childCount == 2 && emotes.getChildAt(1).isShown }
        camera()!!.drawWindow("closet-camera-emotes")
        assertStandApart(close, camera()!!.findViewById(R.id.colorPicker), emotes.getChildAt(0), emotes.getChildAt(1))
        camera()!!.findViewById<View>(R.id.dismissListener).tapAtCentre()
        idleUntil { snap.isShown }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        snap.tapAtCentre()
        idleUntil { shown(ScreenshotFragment::class.java) != null }
        val photo = shown(ScreenshotFragment::class.java)!!.requireArguments().getSerializable("ARG_IMAGE") as UriImage
        assertEquals(true, File(Uri.parse(photo.uri).path!!).length() > 0)

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { camera()?.findViewById<View>(R.id.closeButton)?.isShown == true }
        camera()!!.findViewById<View>(R.id.closeButton).tapAtCentre()
        idleUntil { shown(ClosetFragment::class.java) != null }
        assertEquals(null, camera())
    }

    /** A colour picked in the camera is still the one ringed when its picker fills again, back from the photo. */
    @Test
    fun theCameraRingsThePickedColourAgainBackFromThePhoto() {
        open()
        ShadowFeedBridge.setTextPostColors(0xFFFF0000.toInt(), 0xFF0000FF.toInt())
        view(R.id.iconClosetCamera).tapAtCentre()
        val camera = { shown(ClosetCameraFragment::class.java)?.view }
        val colours = { (camera()!!.findViewById<ViewGroup>(R.id.colorPicker).getChildAt(0) as ViewGroup).let { row -> (1 until row.childCount).map { row.getChildAt(it) } } }
        fun ringed() = colours().map { it.findViewById<View>(R.id.colorPickerItemSelectedIndicator).isShown }
        idleUntil { camera()?.findViewById<View>(R.id.snapButton)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        camera()!!.findViewById<View>(R.id.iconEmoji).tapAtCentre()
        idleUntil { colours().size == 2 && colours().all { it.isShown } }
        colours()[1].tapAtCentre()
        idleUntil { ringed() == listOf(false, true) }
        camera()!!.findViewById<View>(R.id.dismissListener).tapAtCentre()
        idleUntil { camera()!!.findViewById<View>(R.id.snapButton).isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        camera()!!.findViewById<View>(R.id.snapButton).tapAtCentre()
        idleUntil { shown(ScreenshotFragment::class.java) != null }

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { camera()?.findViewById<View>(R.id.iconEmoji)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        camera()!!.findViewById<View>(R.id.iconEmoji).tapAtCentre()
        idleUntil { colours().size == 2 && colours().all { it.isShown } }
        assertEquals(listOf(false, true), ringed())
    }

    /** The day's own item is lent in its picker beside the owned ones; Next opens its camera, whose shutter opens the share. */
    @Test
    fun theOutfitOfTheDayPicksFromOwnedAndTheDaysItemsAndItsShutterSharesThePhoto() {
        emptyInboxServer()
        ShadowDescriptorBridge.reset()
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_All, ClothingType.ClothingType_Shirt, ClothingType.ClothingType_Hat)
        own("shirt-1", ClothingType.ClothingType_Shirt)
        ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "hat-1", "Hat",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)))
        app = Robolectric.buildActivity(MainActivity::class.java).setup()

        NavigationModule.router().push(ClosetOutfitOfTheDayRoute(OutfitOfTheDay("sunday", listOf("hat-1"), emptyList(), emptyList(), emptyList())))
        // Sorted by type, as the day's picker sorts: the hat's type comes before the shirt's.
        idleUntil { shown().size == 2 }
        assertEquals(listOf("hat-1", "shirt-1"), shown().map { it.first })
        val day = root!!.drawWindow("outfit-of-the-day")
        assertStandApart(view(R.id.closeButton), view(R.id.outfitOfTheDayHashtag), view(R.id.clothingRecyclerView), view(R.id.actionButton))
        // The day's hashtag over the room and the Color chip on the day's filter row read.
        listOf(view(R.id.outfitOfTheDayHashtag) as TextView, view(R.id.colorFilter).findViewById<TextView>(R.id.filterLabel))
            .forEach { assertTrue("${it.text} ${it.contrastOn(day)}", it.contrastOn(day) >= 4.5) }

        // The day's info shows first; its button leaves the picker.
        val info = { shown(BaseDialogFragment::class.java)?.dialog?.window?.decorView }
        idleUntil { info()?.findViewById<ViewGroup>(R.id.dialogPartsContainer)?.getChildAt(0)?.isShown == true }
        info()!!.findViewById<ViewGroup>(R.id.dialogPartsContainer).getChildAt(0).tapAtCentre()
        idleUntil { info() == null }
        // The expanded search's Cancel reads on the row too.
        val search = view(R.id.inventorySearchView)
        search.findViewById<View>(R.id.searchButton).tapAtCentre()
        val cancel = search.findViewById<TextView>(R.id.cancelButton)
        idleUntil { cancel.isShown && cancel.width > 0 }
        assertTrue(cancel.contrastOn(root!!.drawWindow("outfit-of-the-day-search")) >= 4.5)
        view(R.id.actionButton).tapAtCentre()
        val camera = { shown(OutfitOfTheDayCameraFragment::class.java)?.view }
        idleUntil { camera()?.findViewById<View>(R.id.shutterButton)?.isShown == true }
        camera()!!.drawWindow("outfit-of-the-day-camera")
        val buttons = listOf(R.id.backButton, R.id.aspectRatioButton, R.id.backgroundButton, R.id.emoteButton, R.id.shutterButton)
        assertStandApart(*buttons.map { camera()!!.findViewById<View>(it) }.toTypedArray())
        camera()!!.findViewById<View>(R.id.shutterButton).tapAtCentre()
        idleUntil { activity.findViewById<View>(R.id.exitButton)?.isShown == true }
        assertStandApart(*listOf(R.id.backButton, R.id.saveButton, R.id.postButton, R.id.shareButton, R.id.exitButton)
            .map { activity.findViewById<View>(it) }.toTypedArray())
    }

    /** The camera's background sheet offers the post colours, its emote sheet the day's emotes; a pick is kept for the day. */
    @Test
    fun theOutfitOfTheDayCameraOffersTheColoursAndTheDaysEmotes() {
        emptyInboxServer()
        ShadowFeedBridge.setTextPostColors(0xFFFF0000.toInt(), 0xFF0000FF.toInt())
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        OutfitOfTheDayModule.outfitOfTheDayRepository().clearSettings()
        val day = OutfitOfTheDay("sunday", emptyList(), listOf("emote-wave", "emote-bow"), emptyList(), emptyList())
        NavigationModule.router().push(OutfitOfTheDayCameraRoute(day, Outfit(emptyList())))
        idleUntil { activity.findViewById<View>(R.id.backgroundButton)?.isShown == true }

        fun sheet(tag: String) = (activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it.tag == tag } as? DialogFragment)?.dialog?.window?.decorView?.findViewById<RecyclerView>(R.id.recyclerView)
        fun cells(tag: String) = sheet(tag)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()
        fun pick(button: Int, tag: String, count: Int, index: Int) {
            activity.findViewById<View>(button).tapAtCentre()
            idleUntil { cells(tag).size == count && cells(tag).all { it.isShown } }
            sheet(tag)!!.drawWindow(tag)
            assertStandApart(*cells(tag).toTypedArray())
            (cells(tag)[index] as ViewGroup).getChildAt(0).tapAtCentre()
        }
        val saved = { OutfitOfTheDayModule.outfitOfTheDayRepository().settings.value as? OutfitOfTheDaySetting.Save }
        pick(R.id.backgroundButton, "OutfitOfTheDayColorPickerDialogFragment", 2, 1)
        idleUntil { saved()?.backgroundColor == 0xFF0000FF.toInt() }
        (activity.supportFragmentManager.fragments.first { it is NavHostFragment }.childFragmentManager.fragments
            .filterIsInstance<DialogFragment>()).forEach { it.dismiss() }
        pick(R.id.emoteButton, "OutfitOfTheDayEmotePickerDialogFragment", 2, 0)
        idleUntil { saved()?.emoteId == "emote-wave" }
        assertEquals(Pair(0xFF0000FF.toInt(), "emote-wave"), saved()!!.let { it.backgroundColor to it.emoteId })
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
        val list = inspector()!!.findViewById<RecyclerView>(R.id.outfitList)
        idleUntil { list.childCount == 1 && list.getChildAt(0).isShown }
        inspector()!!.drawWindow("outfit-inspector")
        val cell = list.getChildAt(0)
        assertStandApart(inspector()!!.findViewById(R.id.closeButton), inspector()!!.findViewById(R.id.title),
            cell.findViewById(R.id.itemBackground), cell.findViewById(R.id.itemName))
        inspector()!!.findViewById<View>(R.id.closeButton).tapAtCentre()
        idleUntil { inspector() == null }
    }
}
