package com.hr.ui.room

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.DesignModeRoute
import com.hr.models.Identifier
import com.hr.models.RoomAddress
import com.hr.models.RoomOptionsRoute
import com.hr.models.RoomType
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.featurecommon.content_language.ContentLanguageModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featureroom.designmode.DesignModeFragment
import com.valritix.android.featureroom.layout.RoomLayoutFragment
import com.valritix.android.featureroom.options.RoomOptionsFragment
import com.valritix.android.featureroom.teleport.TeleportRoomSelectFragment
import com.valritix.android.featureroom.teleport.TeleportSelectFragment
import com.valritix.android.jmodel.closet.model.DesignActionType
import com.valritix.android.jmodel.closet.model.FurnitureActionModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import engine.standin.ShadowDesignModeBridge
import engine.standin.ShadowDirectoryBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowRoomBridge
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.tapAtCentre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The room's design screens (layout picker, design mode's save prompt, teleporter destinations) as the app opens them. */
@RunWith(HostRunner::class)
class RoomDesignScreensTest : RoomScreenTest() {
    @Before
    fun start() {
        ShadowLocalUserBridge.offerContentLanguages("en")
        signIn()
    }

    @Test
    fun theLayoutPickerOffersTheServersLayoutsAndTheOptionsScreenTakesThePick() {
        ShadowRoomBridge.offerLayouts("user-8x8", "user-20x20", "user-18x18-cross")
        idleUntil { ContentLanguageModule.contentLanguageRepository().state.isLoaded }
        NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeCreate))
        val layout = { screen<RoomOptionsFragment>()?.view?.findViewById<Spinner>(R.id.layoutSpinner)?.selectedItem?.toString() }
        idleUntil { layout() == "Room layout 8x8" }
        val up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0)
        screen<RoomOptionsFragment>()!!.requireView().findViewById<View>(R.id.layoutSpinner).dispatchTouchEvent(up)

        val picker = { screen<RoomLayoutFragment>()?.view }
        val rows = { picker()?.findViewById<RecyclerView>(R.id.roomLayouts)?.rows().orEmpty() }
        val names = { rows().map { it.findViewById<TextView>(R.id.layoutNameText).text.toString() } }
        idleUntil { names().isNotEmpty() }
        assertEquals(listOf("Room layout 8x8", "Room layout 20x20", "Room layout 18x18 cross"), names())
        assertEquals("Room layout 8x8", picker()!!.findViewById<TextView>(R.id.selectedLayoutText).text.toString())
        rows()[2].findViewById<View>(R.id.layoutRoot).performClick()
        pause()
        picker()!!.findViewById<View>(R.id.doneButton).performClick()
        idleUntil { picker() == null && layout() == "Room layout 18x18 cross" }
        assertEquals("Room layout 18x18 cross", layout())
    }

    /** The layout the options screen holds is marked in the picker once the server's layouts arrive, and Done keeps it. */
    @Test
    fun theLayoutPickerMarksTheLayoutAlreadyChosenAndDoneKeepsIt() {
        ShadowRoomBridge.offerLayouts("user-8x8", "user-20x20")
        idleUntil { ContentLanguageModule.contentLanguageRepository().state.isLoaded }
        NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeCreate))
        val layout = { screen<RoomOptionsFragment>()?.view?.findViewById<Spinner>(R.id.layoutSpinner)?.selectedItem?.toString() }
        idleUntil { layout() == "Room layout 8x8" }
        val up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0)
        screen<RoomOptionsFragment>()!!.requireView().findViewById<View>(R.id.layoutSpinner).dispatchTouchEvent(up)
        val picker = { screen<RoomLayoutFragment>()?.view }
        val rows = { picker()?.findViewById<RecyclerView>(R.id.roomLayouts)?.rows().orEmpty() }
        idleUntil { rows().size == 2 }
        assertEquals(listOf(true, false), rows().map { it.findViewById<View>(R.id.itemSelectedOverlay).visibility == View.VISIBLE })
        picker()!!.findViewById<View>(R.id.doneButton).performClick()
        idleUntil { picker() == null }
        assertEquals("Room layout 8x8", layout())
    }

    private fun furniture(id: String, name: String, vararg designActions: DesignActionType): FurnitureModel {
        val descriptor = FurnitureDescriptorModel(FurnitureType.FurnitureType_Decor, RenderLayer.RenderLayer_Furniture, "d_$id", name,
            ShopAttributesModel(CurrencyModel(100, CurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common, true, 0,
                CurrencyModel(10, CurrencyType.CurrencyType_Gold), arrayOf(), null), arrayOf(), false, null, 1, 1)
        return FurnitureModel(id, "d_$id", null, null, 1, 1, descriptor, 0, FurnitureActionModel(intArrayOf(), designActions.map { it.type }.toIntArray()),
            null, false, me, 0, 0, 0, ItemMetadataModel(null, null, null), false, false)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTeleporterTappedInDesignModeLeadsToATeleporterListedInAnotherOfMyRooms() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        val portal = furniture("t1", "Portal", DesignActionType.DesignActionType_SetTeleportDestination)
        ShadowRoomBridge.furnish("r1", portal)
        val den = ShadowDirectoryBridge.addRoom("Den", me, "ann", null, 0, 1)
        ShadowRoomBridge.furnish(den, furniture("c1", "Chair"), furniture("t2", "Gate", DesignActionType.DesignActionType_SetTeleportDestination))
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        NavigationModule.router().push(DesignModeRoute)
        val design = { screen<DesignModeFragment>()?.view }
        idleUntil { design() != null }
        // The owner taps the teleporter in the room (the engine's part); its options offer to change where it leads.
        ShadowDesignModeBridge.select(portal)
        idleUntil { design()?.button("Change") != null }
        design()!!.button("Change")!!.performClick()

        val roomList = { screen<TeleportRoomSelectFragment>()?.view?.findViewById<RecyclerView>(R.id.roomList) }
        idleUntil { (roomList()?.childCount ?: 0) > 0 }
        // The user's rooms, each row showing the room's name.
        roomList()!!.drawWindow("teleport-rooms", 3)
        val denRow = roomList()!!.getChildAt(0)
        assertTrue(denRow.texts().toString(), "Den" in denRow.texts())
        assertStandApart(screen<TeleportRoomSelectFragment>()!!.requireView().findViewById(R.id.buttonClose), denRow)
        denRow.findViewById<View>(R.id.roomView).tapAtCentre()
        val teleporters = { screen<TeleportSelectFragment>()?.view?.findViewById<RecyclerView>(R.id.teleportList)?.rows().orEmpty() }
        idleUntil { teleporters().isNotEmpty() }
        assertEquals(listOf("Gate"), teleporters().map { it.findViewById<TextView>(R.id.itemTitle).text.toString() })

        // The host's frame clock runs a toast's slide, hold and fade at once, so what the notification bar shows is noted as it comes.
        val toasts = mutableListOf<String>()
        activity.findViewById<ViewGroup>(R.id.inAppNotificationsView).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { if (parent.isShown) toasts += child.texts() }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        pause()
        teleporters().first().findViewById<View>(R.id.itemRoot).performClick()
        // The app confirms the destination and goes back to design mode.
        idleUntil { screen<TeleportSelectFragment>() == null && screen<DesignModeFragment>()?.view != null && toasts.isNotEmpty() }
        assertTrue(screen<DesignModeFragment>()?.view != null)
        assertEquals(listOf(activity.getString(org.cocos2dx.lib.R.string.teleporter_destination)), toasts)
    }

    @Test
    fun aSaveTheEngineReportsFailedShowsNoSavedToast() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        NavigationModule.router().push(DesignModeRoute)
        idleUntil { screen<DesignModeFragment>()?.view != null }
        val toasts = mutableListOf<String>()
        activity.findViewById<ViewGroup>(R.id.inAppNotificationsView).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { if (parent.isShown) toasts += child.texts() }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        screen<DesignModeFragment>()!!.changesSaved(false)
        pause()
        assertEquals(emptyList<String>(), toasts)
        screen<DesignModeFragment>()!!.changesSaved(true)
        idleUntil { toasts.isNotEmpty() }
        assertEquals(listOf("Changes have been saved"), toasts)
    }

    @Test
    fun leavingDesignModeWithAnUnsavedTurnAsksFirstAndSavesOnRequest() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        val chair = furniture("c1", "Chair")
        ShadowRoomBridge.furnish("r1", chair)
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        NavigationModule.router().push(DesignModeRoute)
        val design = { screen<DesignModeFragment>()?.view }
        val save = { design()?.findViewById<View>(R.id.designModeSave)?.isShown }
        idleUntil { save() == false }
        ShadowDesignModeBridge.select(chair)
        idleUntil { design()?.button("Rotate") != null }
        design()!!.button("Rotate")!!.performClick()
        idleUntil { save() == true }

        pause()
        activity.onBackPressed()
        val prompt = { fragments().filterIsInstance<BaseDialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        idleUntil { prompt()?.button("Save changes") != null }
        assertTrue(prompt()!!.button("Leave without saving") != null)
        pause()
        prompt()!!.button("Save changes")!!.performClick()
        idleUntil { screen<DesignModeFragment>() == null }
        assertEquals(null, screen<DesignModeFragment>())
    }

    @Test
    fun designModeListsTheOwnedFurnitureAndFadesATipJarInSomeoneElsesRoom() {
        ShadowLocalUserBridge.ownFurniture(furniture("c1", "Chair").copy(ownedAmount = 3),
            furniture("j1", "Jar").let { it.copy(descriptor = it.descriptor.copy(type = FurnitureType.FurnitureType_Tipjar), ownedAmount = 2) })
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        // Someone else's room: the overlay offers no design button.
        assertFalse(screen<RoomOverlayFragment>()!!.requireView().findViewById<View>(R.id.roomOverlayDesignMode).isShown)
        NavigationModule.router().push(DesignModeRoute)
        val rows = { screen<DesignModeFragment>()?.view?.findViewById<RecyclerView>(R.id.designModeRecyclerView)?.rows().orEmpty() }
        idleUntil { rows().size == 2 }
        // What is left to place of each (one chair stands in a room); a tip jar goes only into a room of one's own.
        assertEquals(listOf("x2" to 1f, "x1" to 0.5f), rows().map { it.findViewById<TextView>(R.id.designModeItemAmount).text.toString() to it.alpha })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerOpensDesignModeFromTheOverlayTurnsAChairAndSavesIt() {
        ShadowLocalUserBridge.ownFurniture(furniture("l1", "Lamp").copy(ownedAmount = 2))
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        val chair = furniture("c1", "Chair")
        ShadowRoomBridge.furnish("r1", chair)
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        val designButton = { screen<RoomOverlayFragment>()?.view?.findViewById<View>(R.id.roomOverlayDesignMode) }
        idleUntil { designButton()?.isShown == true }
        pause()
        designButton()!!.tapAtCentre()
        val design = { screen<DesignModeFragment>()?.view }
        idleUntil { design()?.findViewById<RecyclerView>(R.id.designModeRecyclerView)?.childCount == 1 }
        // The owner taps the chair in the room (the engine's part); its options show over the owned furniture.
        ShadowDesignModeBridge.select(chair)
        idleUntil { design()?.button("Rotate") != null }
        val view = design()!!
        view.drawWindow("design-mode", 3)
        val rotate = view.button("Rotate")!!
        val lamp = view.findViewById<RecyclerView>(R.id.designModeRecyclerView).getChildAt(0)
        assertStandApart(view.findViewById(R.id.designModeExit), rotate, view.button("Remove")!!, view.findViewById(R.id.searchButton), lamp)
        rotate.tapAtCentre()
        val save = view.findViewById<View>(R.id.designModeSave)
        idleUntil { save.isShown }
        view.drawWindow("design-mode-turned")
        assertStandApart(view.findViewById(R.id.designModeExit), view.findViewById(R.id.designModeUndo), save, rotate, lamp)
        assertEquals(listOf("Undo", "Save"), listOf(R.id.designModeUndo, R.id.designModeSave).map { view.text(it) })
        pause()
        // The host's vsync waits for the clock, as a display's does, so that the toast's slide, hold and fade take their time.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        save.tapAtCentre()
        // Saved: nothing is left to save or undo.
        idleUntil { !save.isShown }
        assertFalse(view.findViewById<View>(R.id.designModeUndo).isShown)
        // The toast says so at the foot of the screen, its check beside its words.
        val toast = { activity.findViewById<TextView>(R.id.toastMessageTextView)?.takeIf { it.isShown } }
        idleUntil { toast() != null }
        val drawn = toast()!!.drawWindow("design-mode-saved", 5)
        assertEquals("Changes have been saved", toast()!!.text.toString())
        assertStandApart(activity.findViewById(R.id.toastImageView), toast()!!)
        assertTrue("contrast ${toast()!!.contrastOn(drawn)}", toast()!!.contrastOn(drawn) >= 4.5)
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
    }
}
