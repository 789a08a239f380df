package com.valritix.android.account

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.view.HighriseDateOfBirthPicker
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.onboarding.AgeConfirmationDialogFragment
import com.valritix.android.featurelogin.onboarding.UserUnderAgedDialogFragment
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow

/** What the server tells the app at sign-in: it wants a birthday, the account is suspended, the game is down for maintenance. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountNoticesTest {
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var activity: MainActivity

    @After
    fun closeActivity() {
        controller?.close()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified F : Fragment> shown(): F? =
        fragments(activity.supportFragmentManager).filterIsInstance<F>().singleOrNull { it.isResumed }

    /** The server holds bob (returns his id); the app starts. */
    private fun start(): String {
        startEngine()
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        return bob
    }

    private fun signIn() = onEngine { BridgeModule.onboardingBridge().login("bob", "hunter2") }.isSuccess

    private fun me() = onEngine { BridgeModule.localUserBridge().getLocalUsername() }

    /** Picks the date on the age confirmation that the sign-in opened, and submits it. */
    private fun confirmBirthday(year: Int, month: Int, day: Int): View {
        assertTrue(signIn())
        idleUntil { shown<AgeConfirmationDialogFragment>() != null }
        val dialog = shown<AgeConfirmationDialogFragment>()!!.requireView()
        dialog.findViewById<HighriseDateOfBirthPicker>(R.id.dateOfBirthPicker).updateDate(year, month, day)
        dialog.findViewById<View>(R.id.buttonSubmit).performClick()
        return dialog
    }

    @Test
    fun anAccountAskedForItsBirthdayGivesItOnce() {
        ShadowOnboardingBridge.askBirthday(start())
        confirmBirthday(2000, 4, 9)
        idleUntil { shown<AgeConfirmationDialogFragment>() == null }
        assertEquals("2000-05-09", onEngine { BridgeModule.localUserBridge().getUserBirthDate() })

        assertTrue(signIn())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, shown<AgeConfirmationDialogFragment>())
    }

    @Test
    fun aChildsBirthdayLogsTheAccountOutAndSaysWhy() {
        ShadowOnboardingBridge.askBirthday(start())
        confirmBirthday(Calendar.getInstance()[Calendar.YEAR] - 8, 0, 1)
        idleUntil { shown<UserUnderAgedDialogFragment>() != null }
        assertEquals(null, shown<AgeConfirmationDialogFragment>())
        assertEquals("", me())
        assertEquals("", onEngine { BridgeModule.localUserBridge().getUserBirthDate() })
        shown<UserUnderAgedDialogFragment>()!!.requireView().findViewById<View>(R.id.buttonOkay).performClick()
        idleUntil { shown<UserUnderAgedDialogFragment>() == null }
        assertEquals(null, shown<UserUnderAgedDialogFragment>())
    }

    @Test
    fun aSuspendedAccountIsToldForHowLongAndSignsInOnceItEnds() {
        ShadowOnboardingBridge.suspend(start(), "spam links", 2, 3)
        assertFalse(signIn())
        idleUntil { shown<UserWarningDialogFragment>() != null }
        val dialog = shown<UserWarningDialogFragment>()!!.requireView()
        assertEquals(activity.getString(org.cocos2dx.lib.R.string.your_account_has_been_suspended),
            dialog.findViewById<TextView>(R.id.tvYouAreWarned).text.toString())
        assertEquals("spam links", dialog.findViewById<TextView>(R.id.tvWarningMessage).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tvWarningReasonMsg).text.contains("00:00:0"))
        dialog.drawWindow("suspended")
        assertStandApart(*listOf(R.id.infoIcon, R.id.tvYouAreWarned, R.id.tvAccReported, R.id.tvWarningMessage, R.id.tvWarningReasonMsg,
            R.id.actionButton).map { dialog.findViewById<View>(it) }.toTypedArray())
        assertEquals("", me())
        // The countdown closes the notice when the suspension ends; then bob signs in.
        idleUntil { shown<UserWarningDialogFragment>() == null }
        assertTrue(signIn())
        assertEquals("bob", me())
    }

    @Test
    fun aSuspensionEndingWhileTheAppIsInTheBackgroundClosesItsNotice() {
        ShadowOnboardingBridge.suspend(start(), "spam links", 2, 3)
        assertFalse(signIn())
        idleUntil { shown<UserWarningDialogFragment>() != null }
        // The user leaves the app, which stops and saves its state; the countdown ends meanwhile.
        controller!!.pause().stop().saveInstanceState(Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        controller!!.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, fragments(activity.supportFragmentManager).count { it is UserWarningDialogFragment })
    }

    @Test
    fun aSuspensionOfMoreThanADayCountsDownItsWholeHours() {
        ShadowOnboardingBridge.suspend(start(), "spam links", 90000, 3)
        assertFalse(signIn())
        idleUntil { shown<UserWarningDialogFragment>() != null }
        val left = shown<UserWarningDialogFragment>()!!.requireView().findViewById<TextView>(R.id.tvWarningReasonMsg).text.toString()
        assertTrue(left, left.contains("24:59:5"))
    }

    @Test
    fun aSuspensionForGoodSaysSo() {
        ShadowOnboardingBridge.suspend(start(), "ban evasion", 0, 4)
        assertFalse(signIn())
        idleUntil { shown<UserWarningDialogFragment>() != null }
        val reason = shown<UserWarningDialogFragment>()!!.requireView().findViewById<TextView>(R.id.tvWarningReasonMsg).text.toString()
        assertTrue(reason, reason.contains("support@example.com"))
    }

    @Test
    fun duringMaintenanceNobodySignsInAndTheNoticeShowsOnce() {
        start()
        ShadowOnboardingBridge.maintenance(true)
        assertFalse(signIn())
        idleUntil { shown<MaintenanceDialogFragment>() != null }
        assertFalse(signIn())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, fragments(activity.supportFragmentManager).count { it is MaintenanceDialogFragment })
        assertEquals("", me())
        shown<MaintenanceDialogFragment>()!!.requireView().findViewById<View>(R.id.closeIcon).performClick()
        idleUntil { shown<MaintenanceDialogFragment>() == null }

        ShadowOnboardingBridge.maintenance(false)
        assertTrue(signIn())
        assertEquals("bob", me())
    }
}
