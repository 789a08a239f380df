package com.valritix.android.featurereport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.profile.ProfileActionsDialogFragment
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.main.MainActivity
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowUserBridge
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.valritix.android.account.UserWarningDialogFragment
import kotlinx.coroutines.rx2.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * An admin moderates an account from its profile: the profile's actions, the moderation screen, a reason and a warning;
 * the warned account is shown the warning when it signs in.
 */
@RunWith(HostRunner::class)
class ModerationScreenTest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeActivity() {
        controller?.close()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun withText(v: View, text: String): View? = if (v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

    /** A person's tap, after the click throttler's window (300 ms) that the last tap opened. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        view.performClick()
    }

    /** Taps the action of the dialog on show that reads [text], once it shows. */
    private fun tapInDialog(text: String) {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && withText(ShadowDialog.getLatestDialog().window!!.decorView, text) != null }
        tap(withText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!)
    }

    @Test
    fun anAdminsWarningFromTheProfileReachesTheAccount() {
        startEngine()
        com.hr.localUser.LocalUserModule.localUserSource().invalidate() // the app's local user, cached from an earlier test's sign-in (its id may be bob's)
        val alice = ShadowOnboardingBridge.addAccount("alice", "secret")
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        ShadowLocalUserBridge.grant(alice, PrivilegeType.Privilege_Admin)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }

        NavigationModule.router().push(UsernameProfileRoute(Username("bob")))
        fun report() = fragments(activity.supportFragmentManager).firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.reportButton) }
        idleUntil { report()?.isShown == true }
        tap(report()!!)
        fun moderateAccount() = fragments(activity.supportFragmentManager).filterIsInstance<ProfileActionsDialogFragment>()
            .firstNotNullOfOrNull { it.view?.let { v -> withText(v, activity.getString(R.string.moderate_account)) } }
        idleUntil { moderateAccount() != null }
        tap(moderateAccount()!!)

        idleUntil { fragments(activity.supportFragmentManager).any { it is ModerationFragment && it.isResumed } }
        val reasons = fragments(activity.supportFragmentManager).filterIsInstance<ModerationFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.reportRecycler)
        idleUntil { reasons.findViewHolderForAdapterPosition(0) != null }
        tap(reasons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.reportItemRoot))
        tapInDialog(activity.getString(R.string.warn))
        val submit = activity.getString(R.string.submit)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && withText(ShadowDialog.getLatestDialog().window!!.decorView, submit) != null }
        ShadowDialog.getLatestDialog().window!!.decorView.let { dialog ->
            fun edits(v: View): List<EditText> = if (v is EditText) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } }.orEmpty()
            edits(dialog).first().setText("spam links in bio")
        }
        tapInDialog(submit)
        idleUntil { ShadowUserBridge.moderationsOf(bob).isNotEmpty() }
        assertEquals(listOf(listOf(ModerationType.SPAM.type, "0")), ShadowUserBridge.moderationsOf(bob).map { it.take(2) })
        assertEquals("spam links in bio", ShadowUserBridge.moderationsOf(bob).single()[3])
    }

    @Test
    fun aWarnedAccountIsShownItsWarningWhenItSignsInUntilItAcknowledgesIt() {
        startEngine()
        val alice = ShadowOnboardingBridge.addAccount("alice", "secret")
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        ShadowLocalUserBridge.grant(alice, PrivilegeType.Privilege_Admin)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }
        onEngine { BridgeModule.userBridge().moderateUserWithId(bob, null, null, "spam", 0, "Stop posting links", "").await() }
        fun warning() = fragments(activity.supportFragmentManager).filterIsInstance<UserWarningDialogFragment>().singleOrNull { it.isResumed }

        onEngine { BridgeModule.onboardingBridge().login("bob", "hunter2") }
        idleUntil { warning() != null }
        val dialog = warning()!!.requireView()
        assertEquals("Stop posting links", dialog.findViewById<TextView>(R.id.tvWarningMessage).text.toString())
        val ok = dialog.findViewById<View>(R.id.actionButton)
        assertFalse(ok.isEnabled)
        tap(dialog.findViewById(R.id.rbIUnderstand))
        tap(ok)
        idleUntil { warning() == null }

        onEngine { BridgeModule.onboardingBridge().login("bob", "hunter2") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(warning())
    }
}
