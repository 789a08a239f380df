/*
 * Declares the view–presenter pair for the activity inbox screen. The presenter side takes row
 * clicks, room changes, refresh and paging requests, and answers a loaded-state query. The view
 * side exposes full rendering, single follow-request updates, navigation targets, a loading flag
 * and user suggestions.
 */
package com.valritix.android.inbox.activity

import com.valritix.android.featurecommon.suggestions.UserSuggestionBaseViewModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityTipJarClaimModel
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.user.model.UserModel

interface ActivityContract {
    interface View {
        fun render(activityScreenViewModel: ActivityScreenViewModel)
        /**
         * Targets one follow-request row, which diffing matches by its activity id, instead of
         * re-rendering the whole screen.
         */
        fun updateFollowRequest(followRequestViewModel: FollowRequestViewModel)
        fun removeFollowRequest(followRequestViewModel: FollowRequestViewModel)
        fun navigateToRoom(roomAddressModel: RoomAddressModel)
        fun navigateToUser(userModel: UserModel)
        fun navigateToPost(postModel: PostModel)
        fun fetchingData(loading: Boolean)
        fun renderSuggestions(suggestions: List<UserSuggestionBaseViewModel>)
        fun navigateToRoomWithTipJar(tipjar: PinnedActivityTipJarClaimModel)
    }

    interface Presenter {
        /**
         * The action is one of FOLLOW, UNFOLLOW, ACCEPT or DENY and travels with the row it came
         * from.
         */
        fun onFollowRequestClicked(
            followRequestViewModel: FollowRequestViewModel,
            followUserAction: FollowUserAction
        )

        fun onActivityClicked(activityViewModel: ActivityViewModel)
        fun changeRoom(roomAddressModel: RoomAddressModel)
        fun refresh()
        /**
         * Paging request; the screen model's fetchedOldestActivity flag marks when no older page
         * remains.
         */
        fun fetchAdditionalActivities()
        fun fetchUserSuggestions()
        fun isDataLoaded(): Boolean
    }
}
