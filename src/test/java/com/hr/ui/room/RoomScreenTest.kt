package com.hr.ui.room

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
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
import com.hr.models.RoomType
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.tapAtCentre
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.main.MainActivity
import engine.standin.ShadowDescriptorBridge
import engine.standin.ShadowDesignModeBridge
import engine.standin.ShadowDirectoryBridge
import engine.standin.ShadowDonateCoordinator
import engine.standin.ShadowEventBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowPrankCoordinator
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowStyleCoordinator
import engine.standin.ShadowTipJarService
import engine.standin.ShadowUserGrabsBridge
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the room screen tests share: the stand-ins they use, emptied before each test; ann signed in on MainActivity the app's
 * way, with an empty wallet; the app left after each test; and the helpers that find screens, texts, buttons and rows.
 */
abstract class RoomScreenTest {
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity
    lateinit var me: String

    @Before
    fun emptyStandIns() {
        ShadowOnboardingBridge.reset()
        com.hr.localUser.LocalUserModule.localUserSource().invalidate() // the app's local user, cached from an earlier test's sign-in (a grab is its owner's only when the ids match)
        ShadowRoomBridge.reset()
        ShadowTipJarService.reset()
        ShadowDescriptorBridge.reset()
        ShadowEventBridge.reset()
        ShadowDesignModeBridge.reset()
        ShadowDirectoryBridge.reset()
        ShadowUserGrabsBridge.reset()
        ShadowPrankCoordinator.reset()
        ShadowDonateCoordinator.reset()
        ShadowStyleCoordinator.reset()
    }

    /** Starts the app, signs ann in as its login screen does and waits for the room overlay. */
    fun signIn() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        me = ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        BridgeModule.coreBridge().connectSocket().subscribe()
        idleUntil { screen<RoomOverlayFragment>()?.view != null }
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 0, 0, 0, 0, 0, 0, 0, ArrayList())
    }

    /** The app leaves the screen, so its overlay lets go of the room's chat (which takes one listener at a time). */
    @After
    fun leave() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> screen(): T? = fragments().filterIsInstance<T>().firstOrNull()

    fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    /** The user takes a second before the next tap (the app drops taps that come quicker); the looper's clock keeps to the wall clock. */
    fun pause() {
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun View.texts(): List<String> = views(this).filterIsInstance<TextView>().map { it.text.toString() }

    /** The text of view [id], while it shows. */
    fun View.text(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    /** The clickable view (the text or what holds it) whose shown text is [text]. */
    fun View.button(text: String): View? = views(this).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }
        .firstNotNullOfOrNull { t -> generateSequence(t as View) { it.parent as? View }.firstOrNull { it.isClickable } }

    /** The list's rows laid out at a phone's size. */
    fun RecyclerView.rows(): List<View> {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** Joins room r1 the app's way and, once it has loaded (which closes the drawers), opens its info drawer from the overlay's member count. */
    fun openRoomDrawer(): RecyclerView {
        val loaded = RoomBridge.roomLoadedObservable.test()
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { loaded.values().isNotEmpty() && BridgeModule.roomBridge().currentRoomItem != null && screen<RoomOverlayFragment>()?.view != null }
        loaded.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        screen<RoomOverlayFragment>()!!.requireView().findViewById<View>(R.id.roomCountContainer).tapAtCentre()
        // The host draws frames, which run the drawer's slide.
        val frame = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        val drawers = activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
        idleUntil { activity.window.decorView.draw(frame).let { drawers.isDrawerOpen(GravityCompat.END) } }
        return activity.findViewById(R.id.roomInfoDrawerPeopleList)
    }
}
