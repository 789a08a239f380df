package com.hr.ui.room

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.Identifier
import com.hr.models.RoomAddress
import com.hr.models.RoomProfileRoute
import com.hr.models.RoomType
import com.hr.models.TipJarRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.featureroom.profile.RoomProfileFragment
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowTipJarService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.valritix.android.HostRunner

/** Room screens as the app opens them, showing what their view models got from the engine stand-in. */
@RunWith(HostRunner::class)
class RoomScreensTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var me: String

    @Before
    fun signIn() {
        ShadowOnboardingBridge.reset()
        ShadowRoomBridge.reset()
        ShadowTipJarService.reset()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        me = ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { screen<RoomOverlayFragment>()?.view != null }
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 0, 0, 0, 0, 0, 0, 0, ArrayList())
    }

    /** The app leaves the screen, so its overlay lets go of the room's chat (which takes one listener at a time). */
    @After
    fun leave() {
        controller.pause().stop().destroy()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> screen(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    private fun View.text(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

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
    fun theRoomProfileRouteShowsTheServersProfileOfTheRoom() {
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.enter("u9", "bob")
        NavigationModule.router().push(RoomProfileRoute("r1"))
        val view = { screen<RoomProfileFragment>()?.view }
        idleUntil { view()?.text(R.id.roomNameLabel) == "Lounge" }
        assertEquals(listOf("Lounge", "bob", "1/20"),
            listOf(R.id.roomNameLabel, R.id.createdByLabel, R.id.visitorsLabel).map { view()!!.text(it) })
    }

    /** Joins room r1 the app's way and opens its info drawer from the overlay's member count. */
    private fun openRoomDrawer(): RecyclerView {
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null && screen<RoomOverlayFragment>()?.view != null }
        screen<RoomOverlayFragment>()!!.requireView().findViewById<View>(R.id.roomCountContainer).performClick()
        // The host draws frames, which run the drawer's slide.
        val frame = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        val drawers = activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
        idleUntil { activity.window.decorView.draw(frame).let { drawers.isDrawerOpen(GravityCompat.END) } }
        return activity.findViewById(R.id.roomInfoDrawerPeopleList)
    }

    /** The list's rows laid out at a phone's size. */
    private fun RecyclerView.rows(): List<View> {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theRoomInfoDrawerShowsTheRoomAndWhoIsInIt() {
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.enter("u9", "bob")
        val list = openRoomDrawer()
        val names = { list.rows().flatMap { it.texts() } }
        // The owner's name wears a crown.
        idleUntil { names().containsAll(listOf("ann", "👑 bob")) }
        assertTrue(names().toString(), names().containsAll(listOf("ann", "👑 bob")))
        assertEquals("Lounge", activity.findViewById<TextView>(R.id.roomInfoHeaderRoomName).text.toString())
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
    fun theOwnerOpensTheRadioFromTheDrawerAndFiltersTheDirectorysStationsByGenre() {
        val directory = radioDirectory("Smooth FM" to "Jazz", "Rock Radio" to "Rock")
        System.setProperty("radio.directory.url", directory.url("/").toString())
        try {
            ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
            val drawer = openRoomDrawer()
            idleUntil { drawer.rows().any { it.findViewById<View>(R.id.radioContainer) != null } }
            drawer.rows().first { it.findViewById<View>(R.id.radioContainer) != null }.findViewById<View>(R.id.radioContainer).performClick()
            val list = { id: Int -> screen<RadioStationsFragment>()?.view?.findViewById<RecyclerView>(id) }
            val stations = { list(R.id.stationsRecyclerView)?.rows().orEmpty().map { it.findViewById<TextView>(R.id.titleTextView).text.toString() } }
            idleUntil { stations().isNotEmpty() }
            assertEquals(listOf("Smooth FM", "Rock Radio"), stations())
            val rock = { list(R.id.genresRecyclerView)!!.rows().first { it.texts() == listOf("Rock") } }
            idleUntil { runCatching { rock() }.isSuccess }
            rock().performClick()
            idleUntil { stations() == listOf("Rock Radio") }
            assertEquals(listOf("Rock Radio"), stations())
        } finally {
            System.clearProperty("radio.directory.url")
            directory.shutdown()
        }
    }

}
