package com.hr.ui.room

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.main.MainActivity
import com.valritix.android.usergrab.ClaimUserGrabDialog
import com.valritix.android.usergrab.SpinUserGrabFragment
import com.valritix.android.usergrab.history.UserGrabHistoryFragment
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowUserGrabsBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** User grab screens, opened by the engine's tap on a grab's furniture in the room. */
@RunWith(HostRunner::class)
class UserGrabScreensTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var me: String

    @Before
    fun signIn() {
        ShadowOnboardingBridge.reset()
        ShadowUserGrabsBridge.reset()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        me = ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        BridgeModule.coreBridge().connectSocket().subscribe()
        idleUntil { screen<RoomOverlayFragment>()?.view != null }
    }

    @After
    fun leave() {
        controller.pause().stop().destroy()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> screen(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    private fun View.text(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    @Test
    fun aVisitorSpinsSomeonesGrabForItsPriceAndWinsOneOfItsItems() {
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 500, 0, 0, 0, 0, 0, 0, ArrayList())
        ShadowUserGrabsBridge.place("g1", "r1", "u9", "bob", "Bob's grab", 1, 100, "hat", "scarf")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        val view = { screen<SpinUserGrabFragment>()?.view }
        val items = { view()?.findViewById<RecyclerView>(R.id.grabItems)?.adapter?.itemCount }
        idleUntil { view()?.text(R.id.activeGrabName) == "Bob's grab" && items() == 2 }
        assertEquals(listOf("Bob's grab", "100"), listOf(R.id.activeGrabName, R.id.grabPrice).map { view()!!.text(it) })

        view()!!.findViewById<View>(R.id.grabSpinButton).performClick()
        idleUntil { items() == 1 }
        assertEquals(400, gold())
        // The item drawn left the grab, and the rewards show.
        assertEquals(1, ShadowUserGrabsBridge.items("g1").size)
        idleUntil { screen<RewardDialog>() != null }
        assertTrue(screen<RewardDialog>() != null)
    }

    @Test
    fun aSpinTheWalletCantPayForSendsTheVisitorToTheCashShopAndDrawsNothing() {
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 50, 0, 0, 0, 0, 0, 0, ArrayList())
        ShadowUserGrabsBridge.place("g1", "r1", "u9", "bob", "Bob's grab", 1, 100, "hat")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        val view = { screen<SpinUserGrabFragment>()?.view }
        idleUntil { view()?.text(R.id.activeGrabName) == "Bob's grab" }
        view()!!.findViewById<View>(R.id.grabSpinButton).performClick()
        idleUntil { screen<com.hr.ui.shop.cash.CashShopFragment>() != null }
        assertTrue(screen<com.hr.ui.shop.cash.CashShopFragment>() != null)
        assertEquals(listOf("hat"), ShadowUserGrabsBridge.items("g1"))
        assertEquals(50, gold())
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun View.texts() = all().filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun theOwnerClaimsWhatTheirGrabEarnedAndSeesWhoSpunIt() {
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 0, 0, 0, 0, 0, 0, 0, ArrayList())
        ShadowUserGrabsBridge.place("g1", "r1", me, "ann", "Ann's grab", 1, 100, "hat", "scarf")
        ShadowUserGrabsBridge.tax(10)
        ShadowUserGrabsBridge.spunBy("g1", "u9", "bob")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        // Setup sees its owner's grab running and hands over to the spin screen, which offers what it earned.
        val claim = { screen<ClaimUserGrabDialog>()?.view }
        idleUntil { claim() != null }
        assertTrue(claim()!!.texts().toString(), "Claim money from grab 90 Gold" in claim()!!.texts())
        claim()!!.all().first { it is TextView && it.text.toString() == "Claim" }.performClick()
        idleUntil { gold() == 90 }
        assertEquals(90, gold())

        screen<SpinUserGrabFragment>()!!.requireView().findViewById<View>(R.id.historyButton).performClick()
        val list = { screen<UserGrabHistoryFragment>()?.view?.findViewById<RecyclerView>(R.id.historyList) }
        val won = {
            list()?.let { l ->
                l.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
                l.layout(0, 0, 1080, 1920)
                (0 until l.adapter!!.itemCount).mapNotNull { l.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.textWon) }
            }.orEmpty().map { it.text.toString() }
        }
        idleUntil { won().isNotEmpty() }
        assertTrue(won().toString(), won().single().contains("bob"))
    }
}
