package com.hr.ui.room

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.EventRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.crew.CrewChestRewardDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featureroom.events.EventFragment
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.main.MainActivity
import engine.standin.ShadowEventBridge
import engine.standin.ShadowOnboardingBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The crew chest of the running event, as its info tab shows it. */
@RunWith(HostRunner::class)
class CrewChestRewardScreenTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    @After
    fun leave() {
        controller.pause().stop().destroy()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> screen(): T? = all(controller.get().supportFragmentManager).filterIsInstance<T>().firstOrNull()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aReachedTierOfTheCrewChestIsClaimedFromItsRewardDialog() {
        ShadowOnboardingBridge.reset()
        ShadowEventBridge.reset()
        controller.setup()
        val me = ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(controller.get().supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { screen<RoomOverlayFragment>()?.view != null }
        ShadowEventBridge.run("e1", EventType.AnyEvent_donate_DonateEvent, "Snow Ball", "Give gifts", 86400, "snow_shop")
        ShadowEventBridge.score(0, me, "ann", 10)
        ShadowEventBridge.crewChest("chest1", 3, 3600)
        ShadowEventBridge.crewChestTier(3, "Crew hat")
        ShadowEventBridge.crewChestTier(10, "Crew cape")
        NavigationModule.router().push(EventRoute)
        val tiers = { screen<EventFragment>()?.view?.findViewById<ViewGroup>(R.id.crewChestViewContainer) }
        idleUntil { tiers()?.childCount == 2 }
        // The first tier is reached: it offers its rewards to collect.
        tiers()!!.getChildAt(0).findViewById<View>(R.id.crewChestItemCollectImage).performClick()

        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? CrewChestRewardDialog }
        idleUntil { dialog() != null }
        val rewards = dialog()!!.findViewById<RecyclerView>(R.id.crewChestRewards).apply {
            measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 400)
        }
        assertEquals(listOf("x1", "Crew hat"), rewards.texts())
        assertEquals("Max combo streaks 3", dialog()!!.findViewById<TextView>(R.id.crewRewardComboStreaks).text.toString())
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog()!!.findViewById<TextView>(R.id.crewRewardAction).apply { assertEquals("Claim", text.toString()) }.performClick()

        idleUntil { dialog() == null && screen<RewardDialog>() != null }
        assertTrue(screen<RewardDialog>()!!.requireView().texts().contains("Crew hat"))
        assertTrue(tiers()!!.getChildAt(0).findViewById<View>(R.id.crewChestItemClaimedGroup).isShown)
    }
}
