/*
 * Defines the edit-profile screen's MVP pair: EditProfileFragment implements View, and Presenter
 * receives the edited bio together with the model it was rendered from.
 */
package com.valritix.android.profile.edit

import com.valritix.android.jmodel.profile.model.ProfileModel

interface EditProfileContract {
    interface View {
        fun showProgressBar()
        fun hideProgressBar()
        fun returnWithoutUpdating()
        fun returnWithUpdating()
        fun render(profileModel: ProfileModel)
    }

    interface Presenter {
        fun checkForChangesAndSave(bio: String, profileModel: ProfileModel)
        fun fetchSettings()
    }
}
