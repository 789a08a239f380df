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
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The room settings' banned users screen, opened by its route, lists whom the room banned and unbans them. */
@RunWith(HostRunner::class)
class BannedUsersScreenTest : RoomScreenTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aBannedUserIsListedAndUnbannedFromTheScreen() {
        signIn()
        ShadowRoomBridge.enter("u1", "cat")
        ShadowRoomBridge.enter("u2", "bob")
        val banned = BridgeModule.roomBridge().moderateRoom("u2", ModerationAction.BAN, ModerationLength.DAY).test()
        idleUntil { banned.values().isNotEmpty() }
        banned.assertValue(true)

        NavigationModule.router().push(BannedUsersRoute)
        val view = { screen<BannedUsersFragment>()?.view }
        val list = { view()?.findViewById<RecyclerView>(R.id.recyclerView) }
        val rows = { list()?.let { l -> (0 until l.childCount).map(l::getChildAt) }.orEmpty() }
        val names = { rows().mapNotNull { it.findViewById<TextView>(R.id.usernameTextView)?.text?.toString() } }
        idleUntil { view()?.drawWindow() != null && names() == listOf("bob") }
        view()!!.drawWindow("banned-users", 5)
        assertEquals(listOf("bob"), names())
        val unban = rows().first().findViewById<View>(R.id.unbanButton)
        assertStandApart(view()!!.findViewById(R.id.backButton), rows().first().findViewById(R.id.avatarImageView),
            rows().first().findViewById(R.id.usernameTextView), unban)

        unban.tapAtCentre()
        idleUntil { view()?.drawWindow() != null && names().isEmpty() }
        assertEquals(emptyList<String>(), names())
    }
}
