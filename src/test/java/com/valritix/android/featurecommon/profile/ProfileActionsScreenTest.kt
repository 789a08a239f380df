package com.valritix.android.featurecommon.profile

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hr.models.UsernameProfileRoute
import com.hr.models.Username
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.assertStandApart
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.drawWindow
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.featurecommon.userlist.UserListFragment
import com.valritix.android.main.MainActivity
import com.valritix.android.profile.user.UserProfileFragment
import com.valritix.android.tapAtCentre
import engine.standin.ShadowOnboardingBridge
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import kotlinx.coroutines.rx2.await

/** Someone's profile, its actions opened where they are drawn: Block user blocks them, and the actions then offer Unblock user. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileActionsScreenTest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeActivity() {
        controller?.close()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown button of the profile's actions that reads [text], once the actions show it. */
    private fun MainActivity.action(text: Int): View? = fragments(supportFragmentManager).filterIsInstance<ProfileActionsDialogFragment>()
        .flatMap { f -> f.view?.let { views(it) }.orEmpty() }.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == getString(text) }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps are taken a second apart
        view.drawWindow()
        view.tapAtCentre()
    }

    /** Alice signed in and on bob's profile, once its [shown] view shows. */
    private fun aliceOnBobsProfile(shown: Int): MainActivity {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        ShadowOnboardingBridge.addAccount("bob", "hunter2")
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }.isSuccess)
        NavigationModule.router().push(UsernameProfileRoute(Username("bob")))
        idleUntil { fragments(activity.supportFragmentManager).any { it is UserProfileFragment && it.view?.findViewById<View>(shown)?.isShown == true } }
        return activity
    }

    @Test
    fun blockUserFromTheProfilesActionsBlocksThemAndOffersUnblock() {
        val activity = aliceOnBobsProfile(R.id.settingsButton)
        val profile = fragments(activity.supportFragmentManager).filterIsInstance<UserProfileFragment>().single().requireView()
        profile.drawWindow("profile-bob")
        assertStandApart(*listOf(R.id.profileBackButton, R.id.profileUsername, R.id.reportButton, R.id.settingsButton, R.id.profileNumOfFollowers,
            R.id.profileNumOfFollowing, R.id.profileNumOfFriends).map { profile.findViewById<View>(it) }.toTypedArray())
        // A count's number (its coloured part) stands out from its chip.
        val followers = profile.findViewById<TextView>(R.id.profileNumOfFollowers)
        assertNotEquals(followers.backgroundTintList!!.defaultColor, (followers.text as Spanned).getSpans(0, 1, ForegroundColorSpan::class.java).single().foregroundColor)
        tap(profile.findViewById(R.id.settingsButton))

        idleUntil { activity.action(R.string.block_user) != null }
        activity.action(R.string.block_user)!!.drawWindow("profile-actions")
        tap(activity.action(R.string.block_user)!!)
        idleUntil { activity.action(R.string.unblock_user) != null }
        activity.action(R.string.unblock_user)!!.drawWindow("profile-actions-blocked")
        assertEquals(true, onEngine { BridgeModule.userBridge().fetchUserProfileWithUsername("bob").await() }.userStatus.isBlocked)
    }

    /** Back on the profile from its followers, the profile takes the result left for it, as on each return to it. */
    @Test
    fun backFromTheFollowersTheProfileTakesTheResultLeftForIt() {
        val activity = aliceOnBobsProfile(R.id.profileNumOfFollowers)
        val profile = fragments(activity.supportFragmentManager).filterIsInstance<UserProfileFragment>().single()
        tap(profile.requireView().findViewById(R.id.profileNumOfFollowers))
        idleUntil { fragments(activity.supportFragmentManager).any { it is UserListFragment && it.view?.isShown == true } }
        profile.backResultManager.pushResult(1001, 999) // an edited profile's result
        activity.onBackPressed()
        idleUntil { profile.view?.isShown == true }
        assertEquals(-1, profile.backResultManager.getResult(1001).first)
    }
}
