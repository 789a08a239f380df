/*
 * Shows the edit-profile screen, with a bio field, save and cancel buttons, and four privacy rows
 * that open a shared settings page. On setup it takes a profile handed back through
 * BackResultManager or, if none is there, asks the presenter to fetch settings. Save hands the bio
 * to the presenter. The progress and return View methods are called from outside this class. Only
 * returnWithUpdating pushes a result back and sends the bio analytics event.
 */
package com.valritix.android.profile.edit

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.valritix.android.commonui.dialog.ProgressBarDialog
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.EditProfileFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.profile.di.ProfileFeatureComponent
import com.hr.AppModule
import com.hr.analytics.ProfileTracking
import com.pz.life.android.R
import javax.inject.Inject

class EditProfileFragment : BaseFragment(), EditProfileContract.View {
    private lateinit var binding: EditProfileFragmentBinding
    private lateinit var progressBarDialog: ProgressBarDialog

    @Inject
    lateinit var backResultManager: BackResultManager

    @Inject
    lateinit var presenter: EditProfileContract.Presenter

    override fun getLayoutResource(): Int = R.layout.edit_profile_fragment

    /**
     * Unchecked cast: the injected presenter must also be a BasePresenter<MvpView>, or this throws
     * ClassCastException.
     */
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun inject() {
        // Requires ProfileFeatureComponent.init to have run; otherwise get() throws.
        ProfileFeatureComponent.get().profileScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = EditProfileFragmentBinding.bind(requireView())

        binding.editProfileCancel.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        // Reads the result stored under 10000 via popResult. The second element must be an Intent
        // or null, and a profile found under "updatedProfile" skips the fetch.
        val currentUserInfo = backResultManager.popResult(10000).second as Intent?
        val profile = currentUserInfo?.getParcelableExtra<ProfileModel>("updatedProfile")
        if (profile != null) {
            render(profile)
        } else {
            presenter.fetchSettings()
        }
    }

    override fun returnWithoutUpdating() {
        // Close the fragment without updating
        hideKeyboard()
        findNavController().navigateUp()
    }

    override fun returnWithUpdating() {
        AppModule.analytics().send(ProfileTracking.ChangedBio)

        // Close the fragment with updating
        backResultManager.pushResult(1001, 999)
        // The keyboard is hidden before navigating up on both return paths.
        hideKeyboard()
        findNavController().navigateUp()
    }

    override fun showProgressBar() {
        // A new dialog is created on each call and the field keeps only the latest, so
        // hideProgressBar dismisses just that one.
        progressBarDialog = ProgressBarDialog(requireContext())
        progressBarDialog.show()
    }

    override fun hideProgressBar() {
        // Throws UninitializedPropertyAccessException if showProgressBar never ran.
        progressBarDialog.dismiss()
    }

    override fun render(profileModel: ProfileModel) {
        binding.editProfileBioInput.setText(profileModel.bio)
        // The listener captures this profileModel and reads the bio text at click time, so each
        // render call rebinds save to the newest model.
        binding.editProfileSave.setOnThrottledClickListener {
            presenter.checkForChangesAndSave(binding.editProfileBioInput.text.toString(), profileModel)
        }

        //Sets the subtitle
        binding.onlineStatusSubtitle.setText(if (profileModel.hideOnlineStatus) org.cocos2dx.lib.R.string.hidden else org.cocos2dx.lib.R.string._public)
        // Passes the value the toggle would switch to. With hideOnlineStatus true, the subtitle
        // shows hidden and ShowOnlineStatus(false) is sent. The room and country rows follow the
        // same pattern.
        binding.onlineStatus.setOnThrottledClickListener {
            // Every row navigates to the same settings destination; only the SettingType in the
            // bundle tells the page which option to edit.
            findNavController().navigate(
                R.id.action_global_to_editProfileSettingsPage,
                bundleOf(
                    NavigationKeys.userProfileModel to profileModel,
                    NavigationKeys.Settings.settingType to SettingType.ShowOnlineStatus(!profileModel.hideOnlineStatus)
                )
            )
        }

        binding.roomSubtitle.setText(if (profileModel.hideCurrentRoom) org.cocos2dx.lib.R.string.hidden else org.cocos2dx.lib.R.string._public)
        binding.roomYoureIn.setOnThrottledClickListener {
            findNavController().navigate(
                R.id.action_global_to_editProfileSettingsPage,
                bundleOf(
                    NavigationKeys.userProfileModel to profileModel,
                    NavigationKeys.Settings.settingType to SettingType.ShowRoomYoureIn(!profileModel.hideCurrentRoom)
                )
            )
        }

        binding.newsFeedSubtitle.setText(if (profileModel.hideNewsFeed) org.cocos2dx.lib.R.string.hidden else org.cocos2dx.lib.R.string._public)
        // Unlike the other rows, PrivateNewsfeed gets hideNewsFeed unnegated, so hideNewsFeed true
        // sends PrivateNewsfeed(true).
        binding.privateNewsfeed.setOnThrottledClickListener {
            findNavController().navigate(
                R.id.action_global_to_editProfileSettingsPage,
                bundleOf(
                    NavigationKeys.userProfileModel to profileModel,
                    NavigationKeys.Settings.settingType to SettingType.PrivateNewsfeed(profileModel.hideNewsFeed)
                )
            )
        }

        binding.countrySubtitle.setText(if (profileModel.hideCountry) org.cocos2dx.lib.R.string.hidden else org.cocos2dx.lib.R.string._public)
        binding.country.setOnThrottledClickListener {
            findNavController().navigate(
                R.id.action_global_to_editProfileSettingsPage,
                bundleOf(
                    NavigationKeys.userProfileModel to profileModel,
                    NavigationKeys.Settings.settingType to SettingType.ShowMyCountry(!profileModel.hideCountry)
                )
            )
        }
    }
}
