/*
 * Click handler that opens the outfit inspector dialog for the profile's user, but only when built
 * with isActive true; otherwise a click does nothing.
 */
package com.valritix.android.profile.user

import android.view.View

import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.outfitinspector.OutfitInspectorDialog

internal class OutfitInspectorClick(
    private val isActive: Boolean,
    private val fragment: UserProfileFragment,
    private val profileModel: ProfileModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (isActive) {
            // requireActivity throws when the fragment has no activity, so this must run while the
            // fragment is attached.
            OutfitInspectorDialog.show(
                fragment.requireActivity().supportFragmentManager,
                profileModel.userStatus.user.toUser()
            )
        }
    }
}
