package com.hr.ui.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.usergrab.ClaimUserGrabDialog
import com.valritix.android.usergrab.SpinUserGrabFragment
import com.valritix.android.usergrab.history.UserGrabHistoryFragment
import engine.standin.ShadowUserGrabsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** User grab screens, opened by the engine's tap on a grab's furniture in the room. */
@RunWith(HostRunner::class)
class UserGrabScreensTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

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

    @Test
    fun theOwnerClaimsWhatTheirGrabEarnedAndSeesWhoSpunIt() {
        ShadowUserGrabsBridge.place("g1", "r1", me, "ann", "Ann's grab", 1, 100, "hat", "scarf")
        ShadowUserGrabsBridge.tax(10)
        ShadowUserGrabsBridge.spunBy("g1", "u9", "bob")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        // Setup sees its owner's grab running and hands over to the spin screen, which offers what it earned.
        val claim = { screen<ClaimUserGrabDialog>()?.view }
        idleUntil { claim() != null }
        assertTrue(claim()!!.texts().toString(), "Claim money from grab 90 Gold" in claim()!!.texts())
        views(claim()!!).first { it is TextView && it.text.toString() == "Claim" }.performClick()
        idleUntil { gold() == 90 }
        assertEquals(90, gold())

        screen<SpinUserGrabFragment>()!!.requireView().findViewById<View>(R.id.historyButton).performClick()
        val list = { screen<UserGrabHistoryFragment>()?.view?.findViewById<RecyclerView>(R.id.historyList) }
        val won = { list()?.rows().orEmpty().mapNotNull { it.findViewById<TextView>(R.id.textWon)?.text?.toString() } }
        idleUntil { won().isNotEmpty() }
        assertTrue(won().toString(), won().single().contains("bob"))
    }
}
