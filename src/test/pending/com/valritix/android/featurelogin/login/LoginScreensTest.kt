package com.valritix.android.featurelogin.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurelogin.onboarding.OnboardingFragment
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's route to sign in: onboarding, the local users, then the login form, whose button stays off while a field is empty. */
@RunWith(HostRunner::class)
class LoginScreensTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified F : Fragment> MainActivity.screen(): F? =
        fragments(supportFragmentManager).filterIsInstance<F>().singleOrNull { it.isResumed }

    @Test
    fun theLoginRouteReachesAFormThatNeedsBothFields() {
        startEngine()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.routeToLoginScreen()
        idle()
        assertTrue(activity.screen<OnboardingFragment>() != null)
        LocalUsersFragment.navigate(Navigation.findNavController(activity, R.id.mainNavHost))
        idle()
        activity.screen<LocalUsersFragment>()!!.requireView().findViewById<View>(R.id.logInWithDifferentAccountButton).performClick()
        idle()

        val login = activity.screen<LoginFragment>()!!.requireView()
        val button = login.findViewById<View>(R.id.loginButton)
        assertFalse(button.isEnabled)
        login.findViewById<EditText>(R.id.usernameEditText).setText("alice")
        idle()
        assertFalse(button.isEnabled)
        login.findViewById<EditText>(R.id.passwordEditText).setText("secret")
        idle()
        assertTrue(button.isEnabled)
        login.findViewById<EditText>(R.id.usernameEditText).setText("")
        idle()
        assertFalse(button.isEnabled)
    }
}
