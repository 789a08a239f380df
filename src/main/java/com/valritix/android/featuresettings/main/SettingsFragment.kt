package com.valritix.android.featuresettings.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.hr.models.AccessibilitySettingsRoute
import com.hr.models.ChangeUsernameRoute
import com.hr.models.RedeemPromoCodeRoute
import com.hr.models.SafetyLockSettingsRoute
import com.hr.models.SoundSettingsRoute
import com.hr.navigation.NavigationModule
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.featuresettings.changepassword.ChangePasswordFragment
import com.valritix.android.featuresettings.connected_accounts.ConnectedAccountsFragment
import com.valritix.android.featuresettings.di.SettingsFeatureComponent
import com.valritix.android.featuresettings.email.EmailFragment
import com.valritix.android.main.MainActivity
import javax.inject.Inject
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * The settings menu: one row per settings screen, and sign out. Sign out is offered only to a user
 * who can sign in again (with a password or a linked account).
 */
class SettingsFragment : BaseSettingsFragment(), SettingsContract.View, AutoScoped {

    @Inject lateinit var presenter: SettingsContract.Presenter
    @Inject lateinit var localUserBridge: LocalUserBridge

    private lateinit var safetyLock: Preference
    private lateinit var signOut: Preference

    override fun onCreate(savedInstanceState: Bundle?) {
        SettingsFeatureComponent.get().settingsFeatureScreenComponent().inject(this)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        SettingsModule.settingsViewModel.collectStatesOn(this) { _, state ->
            signOut.isVisible = state.canSignOut
            safetyLock.summary = if (state.showPinWarning) getString(R.string.settings_safety_lock_warning) else null
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(preferenceManager.context)
        preferenceScreen = screen
        val account = category(R.string.settings_account)
        row(account, R.string.settings_change_username) { NavigationModule.router().push(ChangeUsernameRoute) }
        row(account, R.string.email) { onScopeReady { EmailFragment.navigate(findNavController(), it) } }
        row(account, R.string.settings_password) { onScopeReady { ChangePasswordFragment.navigate(findNavController(), it) } }
        row(account, R.string.settings_connected_accounts) {
            onScopeReady { ConnectedAccountsFragment.navigate(findNavController(), it) }
        }
        safetyLock = row(account, R.string.settings_safety_lock) { NavigationModule.router().push(SafetyLockSettingsRoute) }
        val app = category(R.string.settings_app)
        row(app, R.string.push_notifications) {
            findNavController().navigate(com.pz.life.android.R.id.action_settingsFragment_to_pushNotificationsSettingsFragment)
        }
        row(app, R.string.language) {
            findNavController().navigate(com.pz.life.android.R.id.action_settingsFragment_to_languageChangeFragment)
        }
        row(app, R.string.settings_sound) { NavigationModule.router().push(SoundSettingsRoute) }
        row(app, R.string.settings_accessibility) { NavigationModule.router().push(AccessibilitySettingsRoute) }
        row(app, R.string.settings_redeem_promo_code) { NavigationModule.router().push(RedeemPromoCodeRoute) }
        screen.addPreference(FindUsOnPreference(requireContext()).apply {
            layoutResource = com.pz.life.android.R.layout.settings_find_us_on
            isIconSpaceReserved = false
        })
        signOut = row(screen, R.string.settings_sign_out) { presenter.signOut() }.apply { isVisible = false }
        screen.addPreference(VersionInfoPreference(requireContext()).apply {
            layoutResource = com.pz.life.android.R.layout.settings_version_info
            isIconSpaceReserved = false
        })
    }

    private fun category(title: Int) = PreferenceCategory(requireContext()).also {
        it.title = getString(title)
        it.isIconSpaceReserved = false
        preferenceScreen.addPreference(it)
    }

    private fun row(parent: androidx.preference.PreferenceGroup, title: Int, onClick: () -> Unit) =
        Preference(requireContext()).also {
            it.title = getString(title)
            it.isIconSpaceReserved = false
            it.setOnPreferenceClickListener { onClick(); true }
            parent.addPreference(it)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(getThemeColor(R.attr.colorBackground))
        view.isClickable = true
        view.isFocusable = true
        addToolbar(R.string.settings, view as ViewGroup)
    }

    override fun onResume() {
        super.onResume()
        // The PIN warning may have changed on the safety lock screen.
        SettingsModule.settingsViewModel.onReadyFor(this) { it.checkForPinWarningChange() }
    }

    override fun loggedOut() {
        (activity as? MainActivity)?.loggedOut()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
