package com.valritix.android.featureroom.room_overlay

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.main.MainActivity
import engine.standin.ShadowChatBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRoomBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The room overlay's chat: what the local user sends and what others in the room say both show in its list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRoomBridge::class, ShadowChatBridge::class])
class RoomChatTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun overlay(fm: FragmentManager): RoomOverlayFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? RoomOverlayFragment ?: overlay(it.childFragmentManager) }

    @Test
    fun aSentMessageAndAnotherUsersMessageShowInTheChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowOnboardingBridge.addAccount("ann", "secret")
        val login = GlobalScope.async(Dispatchers.IO) { BridgeModule.onboardingBridge().login("ann", "secret") }
        while (!login.isCompleted) { idle(); Thread.sleep(10) }
        idle()

        val view = overlay(activity.supportFragmentManager)!!.requireView()
        view.findViewById<EditText>(R.id.chatInput).setText("hello room")
        view.findViewById<TextView>(R.id.sendButton).performClick()
        ShadowRoomBridge.enter("u9", "bob")
        ShadowChatBridge.say("u9", "hi ann")
        idle()

        val list = view.findViewById<RecyclerView>(R.id.chatList)
        val texts = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.chatMessageText).text.toString()
        }
        assertEquals(listOf("hello room", "hi ann"), texts)
    }
}
