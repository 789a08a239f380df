/*
 * Loads the local user's profile and renders it, then on save decides whether anything changed
 * before sending an update. The profile comes from a chain: the user id is read through a suspend
 * call wrapped as an Rx Single, and that id is used to fetch the profile. The fetched profile is
 * kept as the baseline, and the result is delivered on the main thread. checkForChangesAndSave
 * merges the new bio into the given profile and compares it with that baseline, so fetchSettings
 * must finish first. Every subscription is added to the base presenter's disposables.
 */
package com.valritix.android.profile.edit

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.profile.model.ProfileModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

class EditProfilePresenter(
    private val localUserBridge: LocalUserBridge,
    private val userBridge: UserBridge
) : BasePresenter<EditProfileContract.View>(), EditProfileContract.Presenter {

    /**
     * Only fetchSettings sets this baseline. While it is null, every save returns without sending
     * a request.
     */
    private var originalProfileModel: ProfileModel? = null

    override fun fetchSettings() {
        rxSingle { localUserBridge.getLocalUserId() }
            .flatMap { userBridge.fetchUserProfileWithUserId(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { profileModel ->
                originalProfileModel = profileModel
                view?.render(profileModel)
            }
            .addTo(disposables)
    }

    override fun checkForChangesAndSave(bio: String, profileModel: ProfileModel) {
        val updatedProfileModel = profileModel.copy(bio = bio)
        // The `!= true` check treats a missing baseline, because the fetch has not finished or has
        // failed, the same as no change.
        if (originalProfileModel?.didProfileOptionsChange(updatedProfileModel) != true) {
            view?.returnWithoutUpdating()
            return
        }

        view?.showProgressBar()
        // The pose is converted only when present, and a null pose passes null through.
        localUserBridge.updateProfile(
            updatedProfileModel.bio,
            updatedProfileModel.hideNewsFeed,
            updatedProfileModel.hideOnlineStatus,
            updatedProfileModel.hideCurrentRoom,
            updatedProfileModel.hideCountry,
            updatedProfileModel.pose?.toPose()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(::onProfileUpdateSuccessfully, ::onProfileUpdateError)
            .addTo(disposables)
    }

    /**
     * The returned profile is ignored, because success only ends the loading state and leaves the
     * screen.
     */
    private fun onProfileUpdateSuccessfully(profileModel: ProfileModel) {
        view?.hideProgressBar()
        view?.returnWithUpdating()
    }

    /**
     * On failure the progress bar is hidden and the screen stays open with the user's edits, so
     * they can save again or cancel, and the view never stays stuck in the loading state.
     */
    private fun onProfileUpdateError(error: Throwable) {
        error.printStackTrace()
        view?.hideProgressBar()
    }
}
