package com.valritix.android.featurelogin.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valritix.android.contrastOn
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
import org.robolectric.annotation.Config
import com.valritix.android.account.MaintenanceDialogFragment
import com.valritix.android.commonui.view.HighriseDateOfBirthPicker
import com.valritix.android.featurelogin.onboarding.AgeConfirmationDialogFragment
import org.robolectric.annotation.GraphicsMode
import com.google.android.material.textfield.TextInputLayout
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre

/**
 * The app's route to sign in: onboarding, the accounts that signed in here (a touch on one signs in as it), then the login
 * form, whose button stays off while a field is empty and signs in with both; from the form, the forgotten-password screen.
 * Each screen is drawn as a user sees it and tapped where its controls are drawn.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginScreensTest {
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The resumed screen of type F once one shows (the list of local users moves on by itself when it is empty). */
    private inline fun <reified F : Fragment> MainActivity.screen(): F {
        idleUntil { fragments(supportFragmentManager).any { it is F && it.isResumed } }
        return fragments(supportFragmentManager).filterIsInstance<F>().single { it.isResumed }
    }

    private var controller: ActivityController<MainActivity>? = null

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    @After
    fun closeActivity() {
        controller?.close()
    }

    /** A user's tap where [view] is drawn, once its window is drawn. */
    private fun tap(view: View) {
        view.drawWindow()
        view.tapAtCentre()
    }

    /** Onboarding's "have account", then the accounts that signed in here, drawn once [name]'s row shows; returns that row. */
    private fun localUser(activity: MainActivity, name: String): View {
        activity.routeToLoginScreen()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        fun haveAccount() = activity.screen<OnboardingFragment>().requireView().findViewById<View>(R.id.haveAccountButton)
        idleUntil { haveAccount().hasOnClickListeners() }
        haveAccount().performClick()

        val users = activity.screen<LocalUsersFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun row() = (0 until users.childCount).map { users.getChildAt(it) }.singleOrNull { it.findViewById<TextView>(R.id.userItemName)?.text == name }
        idleUntil { row()?.isShown == true }
        val drawn = users.drawWindow("login-local-users")
        assertTrue(row()!!.findViewById<TextView>(R.id.userItemName).contrastOn(drawn) >= 4.5)
        assertStandApart(*listOf(R.id.backButton, R.id.logoImageView, R.id.logInWithDifferentAccountButton, R.id.createNewAccountButton)
            .map { users.rootView.findViewById<View>(it) }.toTypedArray(), row()!!)
        return row()!!
    }

    /** The accounts that signed in here (alice), then the form for another account, drawn. */
    private fun loginForm(activity: MainActivity): View {
        val users = localUser(activity, "alice").rootView
        tap(users.findViewById(R.id.logInWithDifferentAccountButton))
        return activity.screen<LoginFragment>().requireView()
    }

    /** The server holds alice and bob (returns bob's id); alice signed in here. */
    private fun signInAlice(): String {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }.isSuccess)
        return bob
    }

    /** Bob's name and password typed on the form, and Login tapped where it is drawn. */
    private fun signInBob(login: View) {
        login.findViewById<EditText>(R.id.usernameEditText).setText("bob")
        login.findViewById<EditText>(R.id.passwordEditText).setText("hunter2")
        shadowOf(Looper.getMainLooper()).idle()
        tap(login.findViewById(R.id.loginButton))
    }

    /** The contrast of [layout]'s label, which the layout draws in its hint colour over this, its empty field. */
    private fun EditText.labelContrastOn(layout: TextInputLayout, drawn: android.graphics.Bitmap): Double {
        val own = textColors
        setTextColor(layout.defaultHintTextColor)
        return contrastOn(drawn).also { setTextColor(own) }
    }

    /** The dialog [F] once it shows, drawn as [png], with the views [ids] standing apart. */
    private inline fun <reified F : Fragment> MainActivity.drawnDialog(png: String, vararg ids: Int): View {
        val dialog = screen<F>().requireView()
        dialog.drawWindow(png, 5)
        assertStandApart(*ids.map { dialog.findViewById<View>(it) }.toTypedArray())
        return dialog
    }

    @Test
    fun aBirthdayTheServerAsksForAtSignInIsGivenOnItsCard() {
        ShadowOnboardingBridge.askBirthday(signInAlice())
        val activity = start()
        signInBob(loginForm(activity))
        val card = activity.drawnDialog<AgeConfirmationDialogFragment>("login-age-confirmation",
            R.id.infoIcon, R.id.tvAreYouOldEnough, R.id.dateOfBirthPicker, R.id.tvBirthdayNotShown, R.id.buttonSubmit)
        card.findViewById<HighriseDateOfBirthPicker>(R.id.dateOfBirthPicker).updateDate(2000, 4, 9)
        tap(card.findViewById(R.id.buttonSubmit))
        idleUntil { fragments(activity.supportFragmentManager).none { it is AgeConfirmationDialogFragment } }
        assertEquals("2000-05-09", onEngine { BridgeModule.localUserBridge().getUserBirthDate() })
    }

    @Test
    fun duringMaintenanceTheSignInShowsTheNoticeWhichCloses() {
        signInAlice()
        val activity = start()
        val login = loginForm(activity)
        ShadowOnboardingBridge.maintenance(true)
        signInBob(login)
        val notice = activity.drawnDialog<MaintenanceDialogFragment>("login-maintenance",
            R.id.closeIcon, R.id.infoIcon, R.id.tvWeWillBeBack, R.id.tvMaintenanceInfo, R.id.btnHighriseTwitter)
        tap(notice.findViewById(R.id.btnHighriseTwitter))
        assertEquals("https://example.com/news", shadowOf(activity).nextStartedActivity.dataString)
        tap(notice.findViewById(R.id.closeIcon))
        idleUntil { fragments(activity.supportFragmentManager).none { it is MaintenanceDialogFragment } }
        assertTrue(fragments(activity.supportFragmentManager).any { it is LoginFragment && it.isResumed })
        assertFalse(onEngine { BridgeModule.localUserBridge().getLocalUsername() } == "bob")
    }

    @Test
    fun theLoginRouteReachesAFormThatNeedsBothFieldsAndSignsIn() {
        signInAlice()
        val activity = start()
        val login = loginForm(activity)
        val button = login.findViewById<View>(R.id.loginButton)
        val drawn = login.drawWindow("login-form")
        assertTrue(login.findViewById<TextView>(R.id.orTextView).contrastOn(drawn) >= 4.5)
        // Each empty field's label (Username, Password) reads on the field's box.
        listOf(R.id.usernameTextInputLayout, R.id.passwordTextInputLayout).map { login.findViewById<TextInputLayout>(it) }
            .forEach { assertTrue("${it.hint}", it.editText!!.labelContrastOn(it, drawn) >= 4.5) }
        assertStandApart(*listOf(R.id.backButton, R.id.usernameTextInputLayout, R.id.passwordTextInputLayout, R.id.passwordToggleButton,
            R.id.loginButton, R.id.forgotYourPasswordButton, R.id.orTextView, R.id.snapchatButton, R.id.googleButton, R.id.facebookButton,
            R.id.createNewAccountButton).map { login.findViewById<View>(it) }.toTypedArray())
        // Each field is the one its input layout holds.
        assertEquals(login.findViewById<View>(R.id.usernameEditText), login.findViewById<TextInputLayout>(R.id.usernameTextInputLayout).editText)
        assertEquals(login.findViewById<View>(R.id.passwordEditText), login.findViewById<TextInputLayout>(R.id.passwordTextInputLayout).editText)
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
        tap(button)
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
        signInBob(loginForm(again))
        fun chat() = fragments(again.supportFragmentManager).filterIsInstance<RoomOverlayFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.chatList)
        idleUntil { chat() != null }
        ShadowRoomBridge.enter("u9", "carol")
        ShadowChatBridge.say("u9", "hi bob")
        idleUntil { chat()!!.adapter!!.itemCount == 1 }
        assertEquals(1, chat()!!.adapter!!.itemCount)
    }

    @Test
    fun aTouchOnAnAccountThatSignedInHereSignsInAsIt() {
        signInAlice()
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("bob", "hunter2") }.isSuccess)
        val activity = start()
        tap(localUser(activity, "alice"))
        idleUntil { fragments(activity.supportFragmentManager).none { it is LocalUsersFragment || it is LoginFragment } }
        assertEquals("alice", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
    }

    @Test
    fun forgottenPasswordMailsOnlyAnAccountsName() {
        signInAlice()
        val activity = start()
        tap(loginForm(activity).findViewById(R.id.forgotYourPasswordButton))
        val forgot = activity.screen<ForgotPasswordFragment>().requireView()
        val send = forgot.findViewById<View>(R.id.sendEmailButton)
        forgot.drawWindow("login-forgot-password")
        assertStandApart(*listOf(R.id.backButton, R.id.usernameTextInputLayout, R.id.sendEmailButton).map { forgot.findViewById<View>(it) }.toTypedArray())
        fun sendFor(name: String) {
            forgot.findViewById<EditText>(R.id.usernameEditText).setText(name)
            // The button takes no second tap within 200 ms of the last on the wall clock, which it reads (not the looper's).
            Thread.sleep(200)
            tap(send)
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
