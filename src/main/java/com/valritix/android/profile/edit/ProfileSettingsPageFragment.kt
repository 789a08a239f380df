/*
 * Shows a single privacy switch chosen by the SettingType argument. Each time the switch changes,
 * the fragment builds an updated copy of the ProfileModel argument and pushes it back to the
 * previous screen as a result. The profile from the arguments stays fixed as the baseline.
 * modifiedProfileModel holds the edited copy and is reset to that baseline each time the view is
 * created. The switch's starting position comes from settingType.isChecked, not from the profile's
 * flags.
 */
package com.valritix.android.profile.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.ProfileSettingsPageFragmentBinding
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.pz.life.android.R

class ProfileSettingsPageFragment : Fragment(R.layout.profile_settings_page_fragment) {

    private val binding by viewBinding(ProfileSettingsPageFragmentBinding::bind)

    private val settingType: SettingType by lazy {
        requireArguments().getParcelable<SettingType>(NavigationKeys.Settings.settingType)!!
    }

    /**
     * This is lateinit and is assigned in onViewCreated before the switch listener is attached, so
     * the listener never reads it uninitialised.
     */
    private lateinit var modifiedProfileModel: ProfileModel
    private val profileModel: ProfileModel by lazy {
        requireArguments().getParcelable<ProfileModel>(NavigationKeys.userProfileModel)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        modifiedProfileModel = profileModel

        binding.title.setText(settingType.titleRes)
        binding.settingText.setText(settingType.settingTextRes)
        // A value of 0 means the type has no description resource, and the description view then
        // keeps the text from the layout.
        if (settingType.settingDescriptionRes != 0) {
            binding.settingDescription.setText(settingType.settingDescriptionRes)
        }
        // The checked state is set before the listener is attached, so the initial position does
        // not push a result.
        binding.settingsSwitch.isChecked = settingType.isChecked
        binding.settingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateSettings(profileModel, settingType, isChecked)
        }

        // A result has already been pushed on every toggle, so going back needs no separate save
        // step.
        binding.backButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        hideKeyboard()
    }

    private fun updateSettings(profileModel: ProfileModel, settingType: SettingType, isChecked: Boolean) {
        // Each branch copies the other flags from the argument profile and sets only the one being
        // toggled. The "show" settings are inverted: for example, turning ShowOnlineStatus on
        // gives hideOnlineStatus = false. PrivateNewsfeed passes isChecked straight through, so
        // turning it on gives hideNewsFeed = true.
        when (settingType) {
            is SettingType.ShowOnlineStatus -> {
                updateProfile(
                    profileModel.bio,
                    profileModel.hideNewsFeed,
                    !isChecked,
                    profileModel.hideCurrentRoom,
                    profileModel.hideCountry
                )
                return
            }

            is SettingType.ShowRoomYoureIn -> {
                updateProfile(
                    profileModel.bio,
                    profileModel.hideNewsFeed,
                    profileModel.hideOnlineStatus,
                    !isChecked,
                    profileModel.hideCountry
                )
                return
            }

            is SettingType.PrivateNewsfeed -> {
                updateProfile(
                    profileModel.bio,
                    isChecked,
                    profileModel.hideOnlineStatus,
                    profileModel.hideCurrentRoom,
                    profileModel.hideCountry
                )
                return
            }

            is SettingType.ShowMyCountry -> {
                updateProfile(
                    profileModel.bio,
                    profileModel.hideNewsFeed,
                    profileModel.hideOnlineStatus,
                    profileModel.hideCurrentRoom,
                    !isChecked
                )
                return
            }
        }
    }

    private fun updateProfile(
        bio: String,
        hideNewsFeed: Boolean,
        hideOnlineStatus: Boolean,
        hideCurrentRoom: Boolean,
        hideCountry: Boolean
    ) {
        // All five fields are overwritten on each call, while fields not passed here, such as
        // pose, keep their values from the argument profile.
        modifiedProfileModel = modifiedProfileModel.copy(
            bio = bio,
            hideNewsFeed = hideNewsFeed,
            hideOnlineStatus = hideOnlineStatus,
            hideCurrentRoom = hideCurrentRoom,
            hideCountry = hideCountry
        )

        // Compared with the profile from the arguments, not the previous copy, so toggling a
        // switch back to its starting value pushes the original profile in place of any earlier result.
        val resultProfile = if (profileModel.didProfileOptionsChange(modifiedProfileModel)) {
            modifiedProfileModel
        } else {
            profileModel
        }

        // Hand the changed profile back to the previous screen
        CommonShankModule.backResultManager.invoke().pushResult(
            10000, 10001, Intent().apply {
                // The previous screen must read the result under this same extra key.
                putExtra("updatedProfile", resultProfile)
            })
    }

}
