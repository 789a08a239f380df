package com.hr.ui.room

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.BannedUsersRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge.ModerationAction
import com.valritix.android.bridge.RoomBridge.ModerationLength
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.main.MainActivity
import engine.standin.ShadowRoomBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The room settings' banned users screen, opened by its route, lists whom the room banned and unbans them. */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowRoomBridge::class])
class BannedUsersScreenTest {
    private fun screen(fm: FragmentManager): BannedUsersFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? BannedUsersFragment ?: screen(it.childFragmentManager) }

    @Test
    fun aBannedUserIsListedAndUnbannedFromTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowRoomBridge.enter("u1", "ann")
        ShadowRoomBridge.enter("u2", "bob")
        val banned = BridgeModule.roomBridge().moderateRoom("u2", ModerationAction.BAN, ModerationLength.DAY).test()
        idleUntil { banned.values().isNotEmpty() }
        banned.assertValue(true)

        NavigationModule.router().push(BannedUsersRoute)
        val list = { screen(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { list()?.adapter?.itemCount == 1 }
        assertEquals(1, list()!!.adapter!!.itemCount)
        val row = list()!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("bob", row.findViewById<TextView>(R.id.usernameTextView).text.toString())

        row.findViewById<View>(R.id.unbanButton).performClick()
        idleUntil { list()!!.adapter!!.itemCount == 0 }
        assertEquals(0, list()!!.adapter!!.itemCount)
    }
}
