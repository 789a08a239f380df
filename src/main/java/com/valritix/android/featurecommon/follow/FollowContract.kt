/*
 * Links the follow button view, which receives relationship flags, with the presenter that changes
 * a user's follow state.
 */
package com.valritix.android.featurecommon.follow

import com.valritix.android.jmodel.user.model.UserStatusModel

interface FollowContract {

    interface View {
        fun followStatusChanged(following: Boolean, follower: Boolean, requestSent: Boolean)
    }

    interface Presenter {
        fun changeFollowState(userStatusModel: UserStatusModel)
    }
}
