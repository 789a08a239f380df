package com.hr.ui.room

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.hr.models.RoomDirectoryCategory
import com.valritix.android.assertStandApart
import kotlinx.coroutines.rx2.await
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.commonui.dialog.ProgressBarDialog
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.drawWindow
import com.valritix.android.contrastOn
import com.valritix.android.featurecommon.profile.MiniProfileDialogFragment
import com.valritix.android.featurecommon.profile.ProfileActionsDialogFragment
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.tapAtCentre
import engine.standin.ShadowDirectoryBridge
import engine.standin.ShadowOnboardingBridge
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.Identifier
import com.hr.models.RoomAddress
import com.hr.models.RoomProfileRoute
import com.hr.models.RoomType
import com.hr.models.TipJarRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featureroom.profile.RoomProfileFragment
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowTipJarService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.valritix.android.HostRunner
import java.lang.reflect.Proxy
import org.robolectric.shadows.ShadowPausedSystemClock

/** Room screens as the app opens them, showing what their view models got from the engine stand-in. */
@RunWith(HostRunner::class)
class RoomScreensTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

    @Test
    fun aVisitorSeesTheGoldInSomeonesTipJarAndCanTip() {
        ShadowTipJarService.open("jar1", "u9", "bob", 1200, 3)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.text(R.id.currencyCollectedView)?.contains("1,200") == true }
        assertTrue(view()!!.text(R.id.currencyCollectedView)!!, view()!!.text(R.id.currencyCollectedView)!!.contains("1,200"))
        assertTrue(view()!!.findViewById<View>(R.id.sendTipButton).isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theRoomProfileRouteShowsTheServersProfileOfTheRoomAndItsOwnersSettings() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        ShadowRoomBridge.enter(me, "ann")
        NavigationModule.router().push(RoomProfileRoute("r1"))
        val view = { screen<RoomProfileFragment>()?.view }
        val settings = { view()?.findViewById<View>(R.id.settingsButton)?.takeIf { it.isShown } }
        idleUntil { view()?.drawWindow() != null && view()?.text(R.id.roomNameLabel) == "Lounge" && settings() != null }
        view()!!.drawWindow("room-profile", 5)
        assertEquals(listOf("Lounge", "ann", "1/20", "Back"),
            listOf(R.id.roomNameLabel, R.id.createdByLabel, R.id.visitorsLabel, R.id.profileBackButton).map { view()!!.text(it) })
        assertStandApart(*listOf(R.id.profileBackButton, R.id.roomThumbnailImage, R.id.roomNameLabel, R.id.createdByLabel, R.id.visitorsLabel,
            R.id.divider, R.id.settingsButton, R.id.roomSettingsButton).map { view()!!.findViewById<View>(it) }.toTypedArray())
        settings()!!.tapAtCentre()
        val edit = { fragments().mapNotNull { it.view?.takeIf { v -> v.isShown }?.button("Edit") }.lastOrNull() }
        idleUntil { edit()?.let { it.drawWindow(); it.isShown } == true }
        assertTrue(edit()!!.isShown)
    }

    /** The rows the list shows, as drawn. */
    private fun RecyclerView.shownRows(): List<View> = (0 until childCount).map(::getChildAt)

    /** The drawn row of the drawer's people list that names [name]. */
    private fun RecyclerView.memberRow(name: String): View? = shownRows().firstOrNull { it.findViewById<TextView>(R.id.roomInfoMemberName)?.text?.toString() == name }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theRoomInfoDrawerShowsTheRoomAndWhoIsInIt() {
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.enter("u9", "bob")
        val list = openRoomDrawer()
        // The owner's name wears a crown.
        idleUntil { list.drawWindow().let { list.memberRow("ann") != null && list.memberRow("👑 bob") != null } }
        list.drawWindow("room-info-drawer", 5)
        assertEquals("Lounge", activity.findViewById<TextView>(R.id.roomInfoHeaderRoomName).text.toString())
        val bob = list.memberRow("👑 bob")!!
        assertStandApart(*listOf(R.id.roomInfoHeaderDefaultImage, R.id.roomInfoHeaderRoomName, R.id.roomInfoHeaderRoomOwner, R.id.roomBoostButton,
            R.id.roomInfoHeaderInfo).map { activity.findViewById<View>(it) }.toTypedArray(),
            list.memberRow("ann")!!.findViewById(R.id.roomInfoMemberName), bob.findViewById(R.id.roomInfoMemberName), bob.findViewById(R.id.roomInfoMemberMore))
        assertEquals("Options", bob.findViewById<TextView>(R.id.roomInfoMemberMore).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerKicksSomeoneFromTheDrawerAndTheyLeaveItsListAndCount() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        ShadowRoomBridge.enter("u9", "bob") // someone in the room whom the stand-in holds no account of
        val list = openRoomDrawer()
        idleUntil { list.drawWindow().let { list.memberRow("bob") != null } }
        list.memberRow("bob")!!.findViewById<View>(R.id.roomInfoMemberMore).tapAtCentre()
        // The user's actions, then the room's moderation.
        val dialogButton = { text: String -> fragments().mapNotNull { it.view?.takeIf { v -> v.isShown }?.button(text) }.lastOrNull() }
        idleUntil { dialogButton("Moderate")?.let { it.drawWindow(); it.isShown } == true }
        dialogButton("Moderate")!!.drawWindow("room-member-options", 5)
        dialogButton("Moderate")!!.tapAtCentre()
        idleUntil { dialogButton("Kick from room")?.let { it.drawWindow(); it.isShown } == true }
        dialogButton("Kick from room")!!.tapAtCentre()
        val count = { screen<RoomOverlayFragment>()?.view?.text(R.id.roomOverlayRoomUserCount) }
        idleUntil { list.drawWindow().let { list.memberRow("bob") == null && list.memberRow("👑 ann") != null && count() == "1" } }
        assertEquals(null, list.memberRow("bob"))
        assertEquals("1", count())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aRoomPickedFromTheDirectoryIsJoinedAndTheDrawerCloses() {
        val id = ShadowDirectoryBridge.addRoom("Rooftop Lounge", "u9", "bob", null, RoomDirectoryCategory.Chat.ordinal, 9)
        ShadowRoomBridge.addRoom(id, "Rooftop Lounge", "u9", "bob")
        pause()
        val overlay = screen<RoomOverlayFragment>()!!.requireView()
        overlay.findViewById<View>(R.id.directoryButton).tapAtCentre()
        val drawers = activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
        val row = { activity.findViewById<View>(R.id.activeRoomList)?.let { views(it) }.orEmpty().firstOrNull { it.id == R.id.roomView && it.isShown } }
        idleUntil { overlay.drawWindow().let { drawers.isDrawerOpen(GravityCompat.START) && row() != null } }
        val directory = overlay.drawWindow("room-directory", 5)
        assertStandApart(activity.findViewById(R.id.searchRoomsButton), activity.findViewById(R.id.directoryTabLayout),
            activity.findViewById(R.id.currentLocaleContainer), row()!!.findViewById(R.id.roomNameText), row()!!.findViewById(R.id.roomUserCountEnd))
        assertTrue(row()!!.findViewById<TextView>(R.id.roomUserCountEnd).let { "${it.text}".startsWith("9") && it.contrastOn(directory) >= 4.5 })
        assertEquals("Rooftop Lounge", row()!!.findViewById<TextView>(R.id.roomNameText).text.toString())
        pause()
        row()!!.tapAtCentre()
        idleUntil { overlay.drawWindow().let { BridgeModule.roomBridge().currentRoomItem?.address?.identifier?.value == id && !drawers.isDrawerOpen(GravityCompat.START) } }
        overlay.drawWindow("room-directory-joined", 5)
        assertFalse(drawers.isDrawerOpen(GravityCompat.START))
        assertTrue(overlay.findViewById<View>(R.id.roomCountContainer).isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theMiniProfilesReportButtonOpensTheUsersActions() {
        val bob = ShadowOnboardingBridge.addAccount("bob", "pw")
        ShadowRoomBridge.addRoom("r1", "Lounge", bob, "bob")
        ShadowRoomBridge.enter(bob, "bob")
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        // The user taps bob's avatar in the room (the engine's part).
        RoomBridge.onAvatarTapped(UserModel(bob, "bob", arrayOf(), null, 0, UserBadge.UserBadge_NONE, PrivilegeType.Privilege_Normal,
            false, false, false, false, false), false, false)
        val report = { screen<MiniProfileDialogFragment>()?.view?.findViewById<View>(R.id.dialogTopEndButton)?.takeIf { it.isShown } }
        idleUntil { report()?.drawWindow() != null && screen<MiniProfileDialogFragment>()!!.requireView().findViewById<View>(R.id.dialogCardView).alpha == 1f }
        val drawn = report()!!.drawWindow("mini-profile", 10)
        val word = report() as TextView // the report icon's word
        assertEquals("Report", word.text.toString())
        assertTrue(word.contrastOn(drawn) >= 4.5)
        assertStandApart(report()!!, screen<MiniProfileDialogFragment>()!!.requireView().findViewById(R.id.dialogTitleTextView))
        pause()
        report()!!.tapAtCentre()
        idleUntil { screen<ProfileActionsDialogFragment>()?.view != null }
        assertTrue(screen<ProfileActionsDialogFragment>()!!.requireView().texts().contains("bob"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theScreenshotButtonShowsTheRoomsPictureWithWhatTheOwnerCanDoWithIt() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        pause()
        screen<RoomOverlayFragment>()!!.requireView().findViewById<View>(R.id.roomOverlayTakeScreenshot).tapAtCentre()
        val view = { screen<com.valritix.android.closet.screenshot.ScreenshotFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.roomThumbText)?.isShown == true }
        view()!!.drawWindow("room-screenshot", 5)
        val shown = { id: Int -> view()!!.findViewById<View>(id) }
        assertStandApart(*listOf(R.id.iconBack, R.id.screenshot, R.id.iconRoomThumb, R.id.roomThumbText, R.id.iconSave, R.id.iconShare, R.id.iconPost)
            .map(shown).toTypedArray())
        assertEquals("Set as room thumbnail", (shown(R.id.roomThumbText) as TextView).text.toString())
        // The picture is the engine view's: as wide and tall as the screen.
        val picture = (shown(R.id.screenshot) as ImageView).drawable
        assertEquals(listOf(720, 1280), listOf(picture.intrinsicWidth, picture.intrinsicHeight))
        pause()
        shown(R.id.iconRoomThumb).tapAtCentre()
        // The spinner goes once the picture is uploaded to the server's upload link and the room's profile takes it.
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog().let { it is ProgressBarDialog && !it.isShowing } }
        val thumbnail = onEngine { BridgeModule.roomBridge().fetchRoomProfile("r1").await() }.roomInfoModel.mediaUrl
        assertEquals("RIFF", String(java.net.URL(thumbnail).readBytes(), 0, 4))
        pause()
        shown(R.id.iconBack).tapAtCentre()
        idleUntil { screen<com.valritix.android.closet.screenshot.ScreenshotFragment>() == null }
        assertTrue(screen<RoomOverlayFragment>()!!.requireView().isShown)
    }

    /** A radio directory on this machine: lists its stations' genres, its top stations, and one genre's stations. */
    private fun radioDirectory(vararg stations: Pair<String, String>) = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // A page of stations: limit=offset,count.
                fun list(of: List<Pair<String, String>>) = url.queryParameter("limit")!!.split(",").map { it.toInt() }.let { (from, count) ->
                    "<stationlist><tunein base=\"/sbin/tunein-station.pls\"/>" + of.mapIndexed { i, (name, genre) ->
                        "<station name=\"$name\" genre=\"$genre\" id=\"${i + 1}\"/>" }.drop(from).take(count).joinToString("") + "</stationlist>"
                }
                return MockResponse().setBody(when (url.encodedPath) {
                    "/genre/primary" -> "<response><statusCode>200</statusCode><data><genrelist>" +
                        stations.map { it.second }.distinct().joinToString("") { "<genre name=\"$it\"/>" } + "</genrelist></data></response>"
                    "/legacy/Top500" -> list(stations.toList())
                    "/legacy/genresearch" -> list(stations.filter { it.second == url.queryParameter("genre") })
                    else -> return MockResponse().setResponseCode(404)
                })
            }
        }
        start()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerOpensTheRadioFromTheDrawerAndFiltersTheDirectorysStationsByGenre() {
        val directory = radioDirectory("Smooth FM" to "Jazz", "Rock Radio" to "Rock")
        System.setProperty("radio.directory.url", directory.url("/").toString())
        try {
            ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
            val drawer = openRoomDrawer()
            idleUntil { drawer.rows().any { it.findViewById<View>(R.id.radioContainer) != null } }
            drawer.requestLayout(); drawer.drawWindow() // rows() lays the list out on its own: laid out again, as drawn
            pause(); drawer.shownRows().first { it.findViewById<View>(R.id.radioContainer) != null }.findViewById<View>(R.id.radioContainer).tapAtCentre()
            val list = { id: Int -> screen<RadioStationsFragment>()?.view?.findViewById<RecyclerView>(id) }
            val stations = { list(R.id.stationsRecyclerView)?.rows().orEmpty().map { it.findViewById<TextView>(R.id.titleTextView).text.toString() } }
            idleUntil { stations().isNotEmpty() }
            assertEquals(listOf("Smooth FM", "Rock Radio"), stations())
            val rock = { list(R.id.genresRecyclerView)!!.rows().first { it.texts() == listOf("Rock") } }
            idleUntil { runCatching { rock() }.isSuccess }
            val screen = screen<RadioStationsFragment>()!!.requireView()
            screen.requestLayout() // rows() lays the lists out on their own: the screen lays them out again, as drawn
            screen.drawWindow("radio-genres", 5)
            val genre = list(R.id.genresRecyclerView)!!.shownRows().first { it.texts() == listOf("Rock") } as TextView
            val station = list(R.id.stationsRecyclerView)!!.shownRows().first()
            assertStandApart(*listOf(R.id.backButton, R.id.disableRadioButton, R.id.searchInputLayout).map { screen.findViewById<View>(it) }.toTypedArray(),
                genre, station.findViewById(R.id.titleTextView), station.findViewById(R.id.playButton))
            // An unselected genre's name stands out from its button.
            assertNotEquals(genre.backgroundTintList!!.defaultColor, genre.currentTextColor)
            // The genres' cells stand a gap apart.
            list(R.id.genresRecyclerView)!!.shownRows().filterIsInstance<android.widget.Button>().sortedBy { it.left }.also { assertEquals(3, it.size) }.zipWithNext().forEach { (a, b) -> assertTrue("${a.right} ${b.left}", b.left > a.right) }
            pause(); genre.tapAtCentre()
            idleUntil { stations() == listOf("Rock Radio") }
            assertEquals(listOf("Rock Radio"), stations())
        } finally {
            System.clearProperty("radio.directory.url")
            directory.shutdown()
        }
    }

    /**
     * Runs [body] keeping Robolectric's clock (the engine's) from running ahead of the wall clock (the rest of the app's): after each
     * frame or idle moves it on, the test waits for the time of day to catch up, as a device's frames take their time. Only tests that
     * compare the engine's times with the app's need it (the bridge stamps the room's voice end with the engine's now, and the drawer,
     * reading it on the wall clock, leaves the radio off while voice seems to run).
     */
    private fun keepingPace(body: () -> Unit) {
        val listener = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock\$Listener")
        fun clock(name: String) = ShadowPausedSystemClock::class.java.getDeclaredMethod(name, listener).apply { isAccessible = true }
        val catchUp = { Thread.sleep(maxOf(0, SystemClock.uptimeMillis() - System.currentTimeMillis())) }
        val pace = Proxy.newProxyInstance(listener.classLoader, arrayOf(listener)) { proxy, m, args ->
            when (m.name) { "onClockAdvanced" -> catchUp(); "equals" -> proxy === args[0]; "hashCode" -> 0; "toString" -> "pace"; else -> null }
        }
        catchUp()
        clock("addListener").invoke(null, pace)
        try { body() } finally { clock("removeListener").invoke(null, pace) }
    }

    @Test
    fun aStationTheOwnerPicksBecomesTheRoomsMusicInTheDrawer() = keepingPace {
        val directory = radioDirectory("Smooth FM" to "Jazz")
        System.setProperty("radio.directory.url", directory.url("/").toString())
        try {
            ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
            val drawer = openRoomDrawer()
            val radio = { drawer.rows().firstOrNull { it.id == R.id.radioContainer } }
            idleUntil { radio() != null }
            radio()!!.performClick()
            val stations = { screen<RadioStationsFragment>()?.view?.findViewById<RecyclerView>(R.id.stationsRecyclerView)?.rows().orEmpty() }
            idleUntil { stations().isNotEmpty() }
            pause()
            stations().single().performClick()
            val title = { radio()?.findViewById<TextView>(R.id.radioTitle)?.text?.toString() }
            idleUntil { screen<RadioStationsFragment>() == null && title() == "Smooth FM" }
            assertEquals("Smooth FM", title())
        } finally {
            System.clearProperty("radio.directory.url")
            directory.shutdown()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aFullRoomTakesTheUserInAsASpectatorWithNoChatInput() {
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        (1..20).forEach { ShadowRoomBridge.enter("u$it", "user$it") }
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        val overlay = { screen<RoomOverlayFragment>()?.view }
        val button = { overlay()?.findViewById<TextView>(R.id.spectatingButton)?.takeIf { it.isShown } }
        idleUntil { button()?.text?.toString() == "Room full" }
        assertEquals("Room full", button()?.text?.toString())
        assertFalse(button()!!.isEnabled)
        assertFalse(overlay()!!.findViewById<View>(R.id.chatInputView).isShown)
        // The spectator's button takes the chat input's place, apart from the overlay's other controls.
        overlay()!!.drawWindow("room-spectating", 5)
        assertStandApart(button()!!, *listOf(R.id.directoryButton, R.id.roomCountContainer, R.id.grab).map { overlay()!!.findViewById<View>(it) }.toTypedArray())
    }
}
