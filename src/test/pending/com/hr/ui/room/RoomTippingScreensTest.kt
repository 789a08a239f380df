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
import com.valritix.android.HostRunner

/** Pending (not yet run: written at the session's stop): tipping a tip jar from TipSelectionDialog. Room screens as the app opens them, showing what their view models got from the engine stand-in. */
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
}
