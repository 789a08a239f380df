/*
 * Declares the two sides of the user profile screen: a Presenter that takes requests from the
 * screen and a View it drives with the results. The requests cover loading and refreshing the
 * profile, inviting to a crew, updating the pose and asking to edit the profile or list friends,
 * followers or following. The View side shows profile data, crew, online status and errors, and
 * opens the edit screen or a connections list for a user id.
 */
package com.valritix.android.profile.user

import com.hr.models.Pose
import com.hr.models.UserProfileRequest
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomAddressModel

interface UserProfileContract {

    /**
     * fetchUserProfile and refresh both take the request that names which profile to load.
     */
    interface Presenter {
        fun fetchUserProfile(userRequest: UserProfileRequest)
        fun inviteToCrew()
        fun refresh(userRequest: UserProfileRequest)
        fun refreshConnections()
        fun editProfileRequested()
        fun showFriendsRequested()
        fun showFollowersRequested()
        fun showFollowingRequested()
        fun poseUpdated(pose: Pose)
    }

    /**
     * Most display calls take the ProfileModel along with their own values.
     */
    interface View {
        fun showErrorMessage(message: String?)
        fun updateIsRefreshing(isRefreshing: Boolean)
        /**
         * isOwnProfile picks the owner's buttons or the visitor's ones.
         */
        fun showProfileInfo(profileModel: ProfileModel, isOwnProfile: Boolean)
        fun showAvatar(profile: ProfileModel)
        fun showConnections(profile: ProfileModel)
        fun showCrewData(crew: CrewModel, isOwnProfile: Boolean, canInvite: Boolean, profileModel: ProfileModel)
        fun crewInviteSent()
        fun showOnlineStatus(showOnlineIndicator: Boolean, isOnline: Boolean, lastOnlineIn: Int, activeRoom: RoomAddressModel, isSpectating: Boolean, profileModel: ProfileModel)
        fun openEditProfile(profileModel: ProfileModel)
        fun showFriendsScreen(userId: String)
        fun showFollowersScreen(userId: String)
        fun showFollowingScreen(userId: String)
    }
}
