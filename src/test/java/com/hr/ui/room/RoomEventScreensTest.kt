package com.hr.ui.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import com.hr.models.EventRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featureroom.events.EventFragment
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.main.MainActivity
import engine.standin.ShadowEventBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRoomBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The room event screens as the app opens them, showing what the engine stand-in's event holds. */
@RunWith(HostRunner::class)
class RoomEventScreensTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var me: String

    @Before
    fun signIn() {
        ShadowOnboardingBridge.reset()
        ShadowRoomBridge.reset()
        ShadowEventBridge.reset()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        me = ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { screen<RoomOverlayFragment>()?.view != null }
        ShadowEventBridge.run("e1", EventType.AnyEvent_donate_DonateEvent, "Snow Ball", "Give gifts", 86400, "snow_shop")
        ShadowEventBridge.score(0, me, "ann", 1250)
        ShadowEventBridge.score(0, "u9", "bob", 4000)
    }

    @After
    fun leave() {
        controller.pause().stop().destroy()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> screen(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    private fun View.text(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    private fun openEvent(): View {
        NavigationModule.router().push(EventRoute)
        idleUntil { screen<EventFragment>()?.view?.text(R.id.eventName) == "Snow Ball" }
        return screen<EventFragment>()!!.requireView()
    }

    private fun tabs(view: View) = view.findViewById<TabLayout>(R.id.eventTabLayout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    @Test
    fun theEventRouteShowsTheActiveEventWithTheLocalUsersTicketsAndRank() {
        ShadowEventBridge.addTier(0, 0, 999, "snow_hat")
        val view = openEvent()
        assertEquals(listOf("Info", "Boost", "Rewards", "Rank"), tabs(view))
        idleUntil { view.text(R.id.eventInfoHeaderRank) != null }
        assertEquals(listOf("Snow Ball", "Rank value 2"), listOf(R.id.eventInfoBannerTitle, R.id.eventInfoHeaderRank).map { view.text(it) })
        assertTrue(view.text(R.id.eventInfoHeaderTickets)!!, view.text(R.id.eventInfoHeaderTickets)!!.contains("1,250"))
    }
}
