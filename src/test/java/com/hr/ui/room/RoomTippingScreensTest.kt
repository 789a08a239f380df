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

import com.hr.models.Identifier

import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.models.TipJarRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.featurecommon.profile.MiniProfileDialogFragment
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.main.MainActivity

import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import engine.standin.ShadowDescriptorBridge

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
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.valritix.android.HostRunner

/** Tipping from the tip selection dialog, as the app opens it (a tip jar, a user in the room), and the tip jar's lists. */
@RunWith(HostRunner::class)
class RoomTippingScreensTest {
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

    private fun goldBar(cost: Int, worth: Int) = FurnitureDescriptorModel(FurnitureType.FurnitureType_GoldBar, RenderLayer.RenderLayer_Furniture,
        "bar$worth", "Gold bar $worth", ShopAttributesModel(CurrencyModel(cost, CurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common,
            true, 0, CurrencyModel(worth, CurrencyType.CurrencyType_Gold), arrayOf(), null), arrayOf(), false, null, 1, 1)

    @Test
    fun aVisitorTipsAGoldBarIntoTheJarFromTheWallet() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowTipJarService.open("jar1", "u9", "bob", 1200, 3)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 2000, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.sendTipButton)?.isShown == true }
        view()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        // The fifth bar by price is offered first.
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        idleUntil { view()?.text(R.id.currencyCollectedView)?.contains("2,200") == true }
        assertEquals(900, SessionContext.getCurrent().walletRepository.wallet.gold)
    }

    /** The list's rows laid out at a phone's size, as their texts. */
    private fun RecyclerView.rowTexts(): List<List<String>> {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView?.texts() }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The user takes a second before the next tap (the app drops taps that come quicker); the looper's clock keeps to the wall clock. */
    private fun pause() {
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aTipsMessageIsListedAmongTheJarsRecentTips() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowTipJarService.open("jar1", "u9", "bob", 0, 0)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 2000, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.sendTipButton)?.isShown == true }
        view()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        pause()
        dialog()!!.findViewById<View>(R.id.tipMessage).performClick()
        val message = { screen<com.hr.ui.tipping.TipMessageDialog>()?.view }
        idleUntil { message()?.findViewById<View>(R.id.messageInput)?.isShown == true }
        message()!!.findViewById<TextView>(R.id.messageInput).text = "Great set!"
        pause()
        message()!!.findViewById<View>(R.id.saveButton).performClick()
        idleUntil { dialog()?.text(R.id.tipMessage) == "Great set!" }
        pause()
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val recent = { screen<com.hr.ui.tipjar.recent.TipJarRecentTipsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { recent()?.rowTexts()?.any { it.containsAll(listOf("ann", "Great set!")) } == true }
        assertTrue(recent()!!.rowTexts().toString(), recent()!!.rowTexts().any { it.containsAll(listOf("ann", "Great set!")) })
    }

    @Test
    fun theTopTippersAreListedByAllTheyTipped() {
        ShadowTipJarService.open("jar1", "u9", "bob", 0, 0)
        ShadowTipJarService.tip("jar1", "u7", "cat", 500, "")
        ShadowTipJarService.tip("jar1", "u8", "dan", 200, "")
        ShadowTipJarService.tip("jar1", "u8", "dan", 400, "")
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.sendTipButton)?.isShown == true }
        view()!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem = 1
        val top = { screen<com.hr.ui.tipjar.top.TipJarTopTippersFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val names = { top()?.rowTexts()?.map { row -> row.filter { it == "cat" || it == "dan" } } }
        idleUntil { names() == listOf(listOf("dan"), listOf("cat")) }
        assertEquals(listOf(listOf("dan"), listOf("cat")), names())
    }

    @Test
    fun aVisitorTipsSomeoneInTheRoomFromTheirProfile() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.enter("u9", "bob")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 2000, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        // The user taps bob's avatar in the room (the engine's part).
        RoomBridge.onAvatarTapped(UserModel("u9", "bob", arrayOf(), null, 0, UserBadge.UserBadge_NONE, PrivilegeType.Privilege_Normal,
            false, false, false, false, false), false, false)
        val profile = { screen<MiniProfileDialogFragment>()?.view?.findViewById<View>(R.id.goldTip)?.takeIf { it.isShown } }
        idleUntil { profile() != null }
        pause()
        profile()!!.performClick()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        pause()
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        idleUntil { SessionContext.getCurrent().walletRepository.wallet.gold == 900 }
        assertEquals(900, SessionContext.getCurrent().walletRepository.wallet.gold)
    }
}
