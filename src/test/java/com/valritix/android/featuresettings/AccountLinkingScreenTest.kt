package com.valritix.android.featuresettings

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.featuresettings.connected_accounts.ConnectAccountFragment
import com.valritix.android.featuresettings.connected_accounts.ConnectedAccountsFragment
import com.valritix.android.featuresettings.main.SettingsFragment
import com.valritix.android.jmodel.login.model.RegistrationType
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre

/**
 * The account's linked sign-ins, opened from the settings menu's row while alice is signed in: Facebook's sign-in
 * stand-in signs nobody in, so connecting shows its error and links nothing.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountLinkingScreenTest {
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun PreferenceGroup.rows(): List<Preference> =
        (0 until preferenceCount).map { getPreference(it) }.flatMap { if (it is PreferenceGroup) it.rows() else listOf(it) }

    private inline fun <reified F : Fragment> MainActivity.screen(): F {
        idleUntil { fragments(supportFragmentManager).any { it is F && it.isResumed } }
        return fragments(supportFragmentManager).filterIsInstance<F>().single { it.isResumed }
    }

    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeActivity() {
        controller?.close()
    }

    private fun registrations() = onEngine { BridgeModule.localUserBridge().getCurrentRegistrations() }

    private fun openRow(title: Int): MainActivity {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        Navigation.findNavController(activity, R.id.mainNavHost).navigate(R.id.action_profileFragment_to_settings)
        activity.screen<SettingsFragment>().preferenceScreen.rows().single { it.title == activity.getString(title) }.performClick()
        return activity
    }

    @Test
    fun connectingFacebookLinksNothingWhileFacebookSignsNobodyIn() {
        val activity = openRow(R.string.settings_connected_accounts)
        val accounts = activity.screen<ConnectedAccountsFragment>().requireView()
        idleUntil { accounts.findViewById<View>(R.id.scrollView).visibility == View.VISIBLE }
        accounts.drawWindow("connected-accounts")
        assertStandApart(*listOf(R.id.backButton, R.id.titleTextView, R.id.descriptionTextView, R.id.googleItemView, R.id.facebookItemView,
            R.id.snapchatItemView).map { accounts.findViewById<View>(it) }.toTypedArray())
        accounts.findViewById<View>(R.id.facebookItemView).tapAtCentre()

        val connect = activity.screen<ConnectAccountFragment>().requireView()
        val button = connect.findViewById<View>(R.id.connectButton)
        idleUntil { connect.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        connect.drawWindow("connect-account")
        assertStandApart(*listOf(R.id.backButton, R.id.titleTextView, R.id.hrLogoImageView, R.id.arrowImageView, R.id.accountImageView,
            R.id.descriptionTextView, R.id.disconnectTextView, R.id.disclaimerTextView, R.id.connectButton).map { connect.findViewById<View>(it) }.toTypedArray())
        button.tapAtCentre()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(null, registrations().getRegistrationStatus(RegistrationType.FACEBOOK))
    }
}
