package com.hr.ui.room

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.BannedUsersRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge.ModerationAction
import com.valritix.android.bridge.RoomBridge.ModerationLength
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowGameBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowUserFeatureRepository
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The room settings' banned users screen, opened by its route, lists whom the room banned and unbans them. */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowOnboardingBridge::class, ShadowGameBridge::class, ShadowUserFeatureRepository::class, ShadowRoomBridge::class])
class BannedUsersScreenTest {
    private fun screen(fm: FragmentManager): BannedUsersFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? BannedUsersFragment ?: screen(it.childFragmentManager) }

    @Test
    fun aBannedUserIsListedAndUnbannedFromTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        ShadowRoomBridge.enter("u1", "cat")
        ShadowRoomBridge.enter("u2", "bob")
        val banned = BridgeModule.roomBridge().moderateRoom("u2", ModerationAction.BAN, ModerationLength.DAY).test()
        idleUntil { banned.values().isNotEmpty() }
        banned.assertValue(true)

        NavigationModule.router().push(BannedUsersRoute)
        val list = { screen(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // The list laid out at a phone's size, then its rows.
        val rows = {
            list()?.let { l ->
                l.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
                l.layout(0, 0, 1080, 1920)
                (0 until l.adapter!!.itemCount).mapNotNull { l.findViewHolderForAdapterPosition(it)?.itemView }
            }.orEmpty()
        }
        val names = { rows().mapNotNull { it.findViewById<TextView>(R.id.usernameTextView)?.text?.toString() } }
        idleUntil { names() == listOf("bob") }
        assertEquals(listOf("bob"), names())

        rows().first { it.findViewById<View>(R.id.unbanButton) != null }.findViewById<View>(R.id.unbanButton).performClick()
        idleUntil { names().isEmpty() }
        assertEquals(emptyList<String>(), names())
    }
}
