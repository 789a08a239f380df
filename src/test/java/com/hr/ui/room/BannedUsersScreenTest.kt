package com.hr.ui.room

import android.os.Looper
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
import com.valritix.android.main.MainActivity
import engine.standin.ShadowRoomBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The room settings' banned users screen, opened by its route, lists whom the room banned and unbans them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRoomBridge::class])
class BannedUsersScreenTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(fm: FragmentManager): BannedUsersFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? BannedUsersFragment ?: screen(it.childFragmentManager) }

    @Test
    fun aBannedUserIsListedAndUnbannedFromTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowRoomBridge.enter("u1", "ann")
        ShadowRoomBridge.enter("u2", "bob")
        val banned = BridgeModule.roomBridge().moderateRoom("u2", ModerationAction.BAN, ModerationLength.DAY).test()
        idle()
        banned.assertValue(true)

        NavigationModule.router().push(BannedUsersRoute)
        idle()
        val list = screen(activity.supportFragmentManager)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("bob", row.findViewById<TextView>(R.id.usernameTextView).text.toString())

        row.findViewById<View>(R.id.unbanButton).performClick()
        idle()
        assertEquals(0, list.adapter!!.itemCount)
    }
}
