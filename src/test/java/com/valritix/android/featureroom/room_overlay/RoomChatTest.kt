package com.valritix.android.featureroom.room_overlay

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowChatBridge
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
import org.robolectric.annotation.GraphicsMode
import android.view.View
import android.widget.ImageView
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.junit.Assert.assertTrue

/** The room overlay's chat: what the local user sends and what others in the room say both show in its list. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowOnboardingBridge::class, ShadowGameBridge::class, ShadowUserFeatureRepository::class, ShadowRoomBridge::class, ShadowChatBridge::class])
class RoomChatTest {
    private fun overlay(fm: FragmentManager): RoomOverlayFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? RoomOverlayFragment ?: overlay(it.childFragmentManager) }

    @Test
    fun aSentMessageAndAnotherUsersMessageShowInTheChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        // Signed in, the login menu opens the main screen, whose tabs start on the room overlay.
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { overlay(activity.supportFragmentManager)?.view != null }

        val view = overlay(activity.supportFragmentManager)!!.requireView()
        view.findViewById<EditText>(R.id.chatInput).setText("hello room")
        view.findViewById<TextView>(R.id.sendButton).performClick()
        val list = view.findViewById<RecyclerView>(R.id.chatList)
        idleUntil { list.adapter!!.itemCount == 1 }
        ShadowRoomBridge.enter("u9", "bob")
        ShadowChatBridge.say("u9", "hi ann")
        idleUntil { list.adapter!!.itemCount == 2 }
        // The first screen after sign-in: the overlay's controls and the tabs stand apart, the tabs with their icons.
        view.drawWindow("room-overlay", 5)
        val shown = { id: Int -> activity.findViewById<View>(id) }
        assertStandApart(*listOf(R.id.directoryButton, R.id.crewIcon, R.id.goalsIcon, R.id.roomCountContainer, R.id.roomOverlayTakeScreenshot,
            R.id.grab, R.id.changeKeyboardModeButton, R.id.chatInput, R.id.sendButton, R.id.bottom_navigation_room, R.id.bottom_navigation_feed).map(shown).toTypedArray())
        assertEquals("Rooms", (shown(R.id.directoryButton) as TextView).text.toString())
        listOf(R.id.bottom_navigation_room, R.id.bottom_navigation_feed).forEach {
            assertTrue(shown(it).findViewById<ImageView>(com.google.android.material.R.id.navigation_bar_item_icon_view).drawable != null)
        }
        // The chat shows once its handle is tapped.
        view.findViewById<View>(R.id.grab).tapAtCentre()
        val shot = view.drawWindow("room-chat-open", 5)
        assertStandApart(list, shown(R.id.chatInput))
        val row = list.getChildAt(0)
        assertStandApart(row.findViewById(R.id.senderAvatar), row.findViewById(R.id.chatMessageTitle), row.findViewById(R.id.chatMessageText), row.findViewById(R.id.messageTime))
        // The local user's own line and another user's read on what is drawn behind them, where the engine would draw the room.
        (0..1).flatMap { row -> listOf(R.id.chatMessageTitle, R.id.chatMessageText).map { list.getChildAt(row).findViewById<TextView>(it) } }
            .forEach { assertTrue(it.text.toString(), it.contrastOn(shot) >= 4.5) }
        val texts = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.chatMessageText).text.toString()
        }
        assertEquals(listOf("hello room", "hi ann"), texts)
        // Its time reads on a 12-hour clock, as its AM/PM says.
        val time = row.findViewById<TextView>(R.id.messageTime).text.toString()
        assertTrue(time, Regex("(0[1-9]|1[0-2]):[0-5][0-9] [AP]M").matches(time))
        // The emotes open over the room, their title reading on it.
        shown(R.id.changeKeyboardModeButton).tapAtCentre()
        val title = view.findViewById<TextView>(R.id.emotesTitle)
        assertTrue(title.isShown && title.contrastOn(view.drawWindow("room-emotes", 5)) >= 4.5)
    }
}
