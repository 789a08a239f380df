/*
 * Click handler that opens the pose picker for a profile that is not deactivated, seeding it with
 * the profile's current pose; on a deactivated profile the click does nothing.
 */
package com.valritix.android.profile.user

import android.view.View

import com.valritix.android.jmodel.profile.model.ProfileModel
import com.hr.models.PosePickerRoute
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule

internal class PosePickClick(
    private val profileModel: ProfileModel,
    private val fragment: UserProfileFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!profileModel.isDeactivated) {
            // Set before the push, so the flag is already true on the fragment when the picker
            // opens.
            fragment.isPickingPose = true
            // Null when the profile has no pose, and the picker is then opened with no existing
            // pose.
            val pose = profileModel.pose?.toPose()
            (NavigationModule.router() as NavigationComponentRouter).push(
                PosePickerRoute(
                    existingPose = pose
                )
            )
        }
    }
}
