package com.hr.ui.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.BannedUsersRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge.ModerationAction
import com.valritix.android.bridge.RoomBridge.ModerationLength
import com.valritix.android.featurelogin.idleUntil
import engine.standin.ShadowRoomBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The room settings' banned users screen, opened by its route, lists whom the room banned and unbans them. */
@RunWith(HostRunner::class)
class BannedUsersScreenTest : RoomScreenTest() {
    @Test
    fun aBannedUserIsListedAndUnbannedFromTheScreen() {
        signIn()
        ShadowRoomBridge.enter("u1", "cat")
        ShadowRoomBridge.enter("u2", "bob")
        val banned = BridgeModule.roomBridge().moderateRoom("u2", ModerationAction.BAN, ModerationLength.DAY).test()
        idleUntil { banned.values().isNotEmpty() }
        banned.assertValue(true)

        NavigationModule.router().push(BannedUsersRoute)
        val rows = { screen<BannedUsersFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.rows().orEmpty() }
        val names = { rows().mapNotNull { it.findViewById<TextView>(R.id.usernameTextView)?.text?.toString() } }
        idleUntil { names() == listOf("bob") }
        assertEquals(listOf("bob"), names())

        rows().first { it.findViewById<View>(R.id.unbanButton) != null }.findViewById<View>(R.id.unbanButton).performClick()
        idleUntil { names().isEmpty() }
        assertEquals(emptyList<String>(), names())
    }
}
