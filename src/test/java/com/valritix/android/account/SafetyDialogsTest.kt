package com.valritix.android.account

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hr.ui.spamdetected.SpamDetectedDialogFragment
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import com.valritix.android.tapAtCentre
import com.valritix.android.drawWindow
import com.valritix.android.assertStandApart
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The room's chat: the safety message before the first message, and the lock of a chat that the server takes for spam. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SafetyDialogsTest {
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var activity: MainActivity

    @After
    fun closeActivity() {
        controller?.close()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified F : Fragment> shown(): F? =
        fragments(activity.supportFragmentManager).filterIsInstance<F>().singleOrNull { it.isResumed }

    /** Ann signs in; the main screen's tabs start on the room overlay, whose view this returns. */
    private fun roomAsAnn(): Pair<String, android.view.View> {
        startEngine()
        val ann = ShadowOnboardingBridge.addAccount("ann", "secret")
        activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { shown<RoomOverlayFragment>()?.view != null }
        return ann to shown<RoomOverlayFragment>()!!.requireView()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theRoomChatShowsTheSafetyMessageUntilItIsUnderstood() {
        val input = roomAsAnn().second.findViewById<EditText>(R.id.chatInput)
        input.requestFocus()
        idleUntil { shown<FirstTimeSafetyDialogFragment>() != null }
        val dialog = shown<FirstTimeSafetyDialogFragment>()!!.requireView()
        assertEquals(activity.getString(org.cocos2dx.lib.R.string.safety_message_virtual_world),
            dialog.findViewById<TextView>(R.id.tvSubtitle).text.toString())
        // On its own background, the title first and "I understand" last, each apart.
        val drawn = dialog.drawWindow("stay-safe", 3)
        val title = dialog.findViewById<TextView>(R.id.tvTitle)
        val understood = dialog.findViewById<TextView>(R.id.actionButton)
        assertStandApart(title, dialog.findViewById(R.id.tvSubtitle), dialog.findViewById(R.id.tvReadGuideLines), understood)
        val at = IntArray(2).also { title.getLocationInWindow(it) }
        assertTrue(at[1] < IntArray(2).also { understood.getLocationInWindow(it) }[1])
        assertEquals(0xFF, android.graphics.Color.alpha(drawn.getPixel(at[0] / 2, at[1] + title.height / 2)))
        understood.tapAtCentre()
        idleUntil { shown<FirstTimeSafetyDialogFragment>() == null }

        input.clearFocus()
        input.requestFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, shown<FirstTimeSafetyDialogFragment>())
    }

    @Test
    fun aChatLockedForSpamSaysForHowLongAndSendsAgainOnceItEnds() {
        val (ann, room) = roomAsAnn()
        ShadowOnboardingBridge.lockChatForSpam(ann, 2)
        val list = room.findViewById<RecyclerView>(R.id.chatList)
        fun send(text: String) {
            room.findViewById<EditText>(R.id.chatInput).setText(text)
            room.findViewById<TextView>(R.id.sendButton).performClick()
        }
        send("free gold at my room")
        idleUntil { shown<SpamDetectedDialogFragment>() != null }
        val dialog = shown<SpamDetectedDialogFragment>()!!.requireView()
        val message = dialog.findViewById<TextView>(R.id.message).text.toString()
        dialog.drawWindow("spam-lock")
        assertStandApart(dialog.findViewById(R.id.header), dialog.findViewById(R.id.message))
        // Its texts are drawn in the window's middle, not at its top where the room's buttons are.
        assertTrue(IntArray(2).also { dialog.findViewById<View>(R.id.header).getLocationOnScreen(it) }[1] > room.rootView.height / 4)
        assertTrue(message, message.endsWith(" 2s"))
        assertEquals(0, list.adapter!!.itemCount)
        // The dialog counts the lock down and closes when it ends.
        idleUntil { shown<SpamDetectedDialogFragment>() == null }
        Thread.sleep(200) // the send button takes no second tap within 200 ms (wall clock)
        send("hello")
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
    }
}
