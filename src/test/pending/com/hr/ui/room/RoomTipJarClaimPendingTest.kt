package com.hr.ui.room

import android.view.View
import com.hr.models.TipJarRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurelogin.idleUntil
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowTipJarService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Pending (join it to RoomVoiceAndClaimScreensTest once it passes in the full suite): passes alone and with the room classes in
 * some orders; fails in the full suite (alphabetical, session 7) even with every room stand-in emptied first (RoomScreenTest), and,
 * with a sign-in of its own, right after the BannedUsers, CrewChest, RoomDesign, RoomEventScreens, RoomEventViews and RoomScreens
 * tests. Seen there: the tip jar screen shows the owner's claim button with its label ("Tip jar claim G 500"), yet the button
 * holds no click listener, so the tap opens no dialog; and the TipJarViewModel that the screen's scope holds is still Idle. So the
 * owner's render came from another view model instance than the one the fragment's scope holds when the test taps: look at the
 * scoped instance cache (Shank.internalInstancesInScopesCache, keyed by the provider's hash) and what an earlier class leaves in it.
 * In one run after those classes, a copy passed, and a second copy run right after it failed: an earlier tip jar screen in the
 * process (RoomScreensTest's, RoomTippingScreensTest's, another claim) is the likelier source than any stand-in's content.
 */
@RunWith(HostRunner::class)
class RoomTipJarClaimPendingTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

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
