package com.hr.ui.room

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.hr.models.TipJarRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowTipJarService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Pending: theOwnerClaimsTheTipsIntoTheWallet passes alone, with the room classes (CrewChest, RoomDesign, RoomEvent, RoomTools
 * before it) and in the full suite of 7f723fb (175 tests, after the GlobalThrottler mend); in the full suite of 3430429 (179 tests:
 * CrewChestRewardScreenTest and RoomDesignScreensTest added) the claim dialog's primary button "Tip jar claim G 500" is again not
 * found within 20 s, whether this runs as its own class or inside RoomVoiceAndClaimScreensTest. Some state that an earlier class
 * leaves (with one of those two classes) keeps the dialog or its label from showing: find it, then move the test into
 * RoomVoiceAndClaimScreensTest.
 */
@RunWith(HostRunner::class)
class RoomTipJarClaimPendingTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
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

    @org.junit.After
    fun leave() {
        controller.pause().stop().destroy()
    }

    /** Runs the main looper (and its clock) until [done]: up to 20 s, as a loaded machine runs the engine's threads slowly. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> screen(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    private fun View.text(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    /** The clickable view (the text or what holds it) whose shown text is [text]. */
    private fun View.button(text: String): View? = when {
        this is TextView && isShown && this.text.toString() == text -> generateSequence(this as View) { it.parent as? View }.firstOrNull { it.isClickable }
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(text) }
        else -> null
    }

    /** The user takes a second before the next tap (the app drops taps that come quicker); the looper's clock keeps to the wall clock. */
    private fun pause() {
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    @Test
    fun theOwnerClaimsTheTipsIntoTheWallet() {
        ShadowTipJarService.open("jar2", me, "ann", 500, 2)
        ShadowRoomBridge.placeTipJar("jar2", "tipjar_gold", "full")
        NavigationModule.router().push(TipJarRoute("jar2"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.claimTipsButton)?.isShown == true }
        view()!!.findViewById<View>(R.id.claimTipsButton).performClick()
        pause()
        val dialog = { screen<com.hr.ui.tipjar.ClaimTipsConfirmationDialogFragment>()?.view }
        idleUntil { dialog()?.button("Tip jar claim G 500") != null }
        dialog()!!.button("Tip jar claim G 500")!!.performClick()
        idleUntil { gold() == 500 && view()?.text(R.id.currencyCollectedView)?.contains("500") == false }
        assertEquals(500, gold())
        assertTrue(view()!!.text(R.id.currencyCollectedView)!!.contains("0"))
    }
}
