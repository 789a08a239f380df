package com.valritix.android.featurelogin.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.onboarding.OnboardingFragment
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowChatBridge
import engine.standin.ShadowRoomBridge
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.jmodel.user.model.PrivilegeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app's route to sign in: onboarding, the accounts that signed in here, then the login form, whose button stays off
 * while a field is empty and signs in with both; from the form, the forgotten-password screen.
 */
@RunWith(HostRunner::class)
class LoginScreensTest {
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The resumed screen of type F once one shows (the list of local users moves on by itself when it is empty). */
    private inline fun <reified F : Fragment> MainActivity.screen(): F {
        idleUntil { fragments(supportFragmentManager).any { it is F && it.isResumed } }
        return fragments(supportFragmentManager).filterIsInstance<F>().single { it.isResumed }
    }

    private var controller: ActivityController<MainActivity>? = null

    /** A tap as a user's taps come, apart: the app drops a tap within 300 ms (of the looper's clock) of the one before. */
    private fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        performClick()
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    @After
    fun closeActivity() {
        controller?.close()
    }

    /** Onboarding's "have account", the accounts that signed in here (alice), then the form for another account. */
    private fun loginForm(activity: MainActivity): View {
        activity.routeToLoginScreen()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        fun haveAccount() = activity.screen<OnboardingFragment>().requireView().findViewById<View>(R.id.haveAccountButton)
        idleUntil { haveAccount().hasOnClickListeners() }
        haveAccount().performClick()

        val users = activity.screen<LocalUsersFragment>().requireView()
        idleUntil { users.findViewById<TextView>(R.id.userItemName)?.text == "alice" }
        assertEquals("alice", users.findViewById<TextView>(R.id.userItemName).text)
        users.findViewById<View>(R.id.logInWithDifferentAccountButton).tap()
        return activity.screen<LoginFragment>().requireView()
    }

    private fun signInAlice() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        ShadowOnboardingBridge.addAccount("bob", "hunter2")
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }.isSuccess)
    }

    @Test
    fun theLoginRouteReachesAFormThatNeedsBothFieldsAndSignsIn() {
        signInAlice()
        val activity = start()
        val login = loginForm(activity)
        val button = login.findViewById<View>(R.id.loginButton)
        fun type(id: Int, text: String) {
            login.findViewById<EditText>(id).setText(text)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(button.isEnabled)
        type(R.id.usernameEditText, "bob")
        assertFalse(button.isEnabled)
        type(R.id.passwordEditText, "hunter2")
        assertTrue(button.isEnabled)
        type(R.id.usernameEditText, "")
        assertFalse(button.isEnabled)

        type(R.id.usernameEditText, "bob")
        button.tap()
        idleUntil { fragments(activity.supportFragmentManager).none { it is LoginFragment } }
        assertEquals("bob", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
        assertTrue(fragments(activity.supportFragmentManager).none { it is LoginFragment })
        // The users the server sends for these accounts (the device's accounts, as the sign-in's) are normal users, not banned.
        assertEquals(setOf(PrivilegeType.Privilege_Normal), onEngine { BridgeModule.onboardingBridge().getLocalUsers(0) }.users.map { it.privilege }.toSet())
    }

    /**
     * The app launched again from its icon while its room showed: MainActivity is single-task, so the new launch stands for
     * the running one, whose room overlay lets go of the room's chat (it takes one listener at a time); signed in on the new
     * one, its room's chat shows what is said.
     */
    @Test
    fun signedInAgainAfterALaunchFromTheIconTheRoomsChatShowsWhatIsSaid() {
        signInAlice()
        val first = start()
        NavHostFragment.findNavController(first.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!).navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { fragments(first.supportFragmentManager).any { it is RoomOverlayFragment && it.view != null } }

        val again = start()
        val login = loginForm(again)
        login.findViewById<EditText>(R.id.usernameEditText).setText("bob")
        login.findViewById<EditText>(R.id.passwordEditText).setText("hunter2")
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<View>(R.id.loginButton).tap()
        fun chat() = fragments(again.supportFragmentManager).filterIsInstance<RoomOverlayFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.chatList)
        idleUntil { chat() != null }
        ShadowRoomBridge.enter("u9", "carol")
        ShadowChatBridge.say("u9", "hi bob")
        idleUntil { chat()!!.adapter!!.itemCount == 1 }
        assertEquals(1, chat()!!.adapter!!.itemCount)
    }

    @Test
    fun forgottenPasswordMailsOnlyAnAccountsName() {
        signInAlice()
        val activity = start()
        loginForm(activity).findViewById<View>(R.id.forgotYourPasswordButton).tap()
        val forgot = activity.screen<ForgotPasswordFragment>().requireView()
        val send = forgot.findViewById<View>(R.id.sendEmailButton)
        fun sendFor(name: String) {
            forgot.findViewById<EditText>(R.id.usernameEditText).setText(name)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // The button takes no second tap within 200 ms of the last on the wall clock, which it reads (not the looper's).
            Thread.sleep(200)
            send.performClick()
        }
        assertFalse(send.isEnabled)
        sendFor("carol")
        idleUntil { fragments(activity.supportFragmentManager).any { it is BaseDialogFragment } }
        assertTrue(fragments(activity.supportFragmentManager).any { it is ForgotPasswordFragment && it.isResumed })
        sendFor("bob")
        fun backOnTheForm() = fragments(activity.supportFragmentManager).let { all ->
            all.none { it is ForgotPasswordFragment } && all.any { it is LoginFragment && it.isResumed }
        }
        idleUntil { backOnTheForm() }
        assertTrue(backOnTheForm())
    }
}
