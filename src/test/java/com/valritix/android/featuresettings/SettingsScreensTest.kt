package com.valritix.android.featuresettings

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.hr.ui.settings.accessibility.AccessibilitySettingsFragment
import com.hr.ui.settings.promocode.RedeemPromoCodeFragment
import com.hr.ui.settings.sound.SoundSettingsFragment
import com.pz.life.android.R
import com.valritix.android.featuresettings.changepassword.ChangePasswordFragment
import com.valritix.android.featuresettings.connected_accounts.ConnectedAccountsFragment
import com.valritix.android.featuresettings.email.EmailFragment
import com.valritix.android.featuresettings.language.LanguageChangeFragment
import com.valritix.android.featuresettings.main.SettingsFragment
import com.valritix.android.featuresettings.notifications.PushNotificationsSettingsFragment
import com.valritix.android.featuresettings.safetylock.SafetyLockSettingsFragment
import com.valritix.android.featuresettings.username.ChangeUsernameFragment
import com.valritix.android.HostRunner
import com.valritix.android.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The settings menu, opened from the profile's action, opens each settings screen from its row. */
@RunWith(HostRunner::class)
class SettingsScreensTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun PreferenceGroup.rows(): List<Preference> =
        (0 until preferenceCount).map { getPreference(it) }.flatMap { if (it is PreferenceGroup) it.rows() else listOf(it) }

    @Test
    fun eachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = Navigation.findNavController(activity, R.id.mainNavHost)
        nav.navigate(R.id.action_profileFragment_to_settings)
        idle()
        val settings = fragments(activity.supportFragmentManager).filterIsInstance<SettingsFragment>().single()
        val screens = mapOf(
            R.string.settings_change_username to ChangeUsernameFragment::class, R.string.email to EmailFragment::class,
            R.string.settings_password to ChangePasswordFragment::class,
            R.string.settings_connected_accounts to ConnectedAccountsFragment::class,
            R.string.settings_safety_lock to SafetyLockSettingsFragment::class,
            R.string.push_notifications to PushNotificationsSettingsFragment::class,
            R.string.language to LanguageChangeFragment::class, R.string.settings_sound to SoundSettingsFragment::class,
            R.string.settings_accessibility to AccessibilitySettingsFragment::class,
            R.string.settings_redeem_promo_code to RedeemPromoCodeFragment::class
        )
        for ((title, screen) in screens) {
            settings.preferenceScreen.rows().single { it.title == activity.getString(title) }.performClick()
            idle()
            assertTrue("${activity.getString(title)} opens ${screen.simpleName}", fragments(activity.supportFragmentManager).any { screen.isInstance(it) && it.isResumed })
            nav.popBackStack(R.id.settingsFragment, false)
            idle()
        }
    }
}
