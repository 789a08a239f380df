/*
 * Defines the two sides of the follow requests screen: the presenter receives accept or deny
 * decisions, and the view renders the list and removes each user once answered.
 */
package com.valritix.android.inbox.activity.followrequests

import com.valritix.android.jmodel.user.model.UserModel

interface FollowRequestsContract {
    interface Presenter {
        fun respondToFollowRequest(userModel: UserModel, accept: Boolean)
    }

    interface View {
        fun renderFollowRequests(users: List<UserModel>)
        fun respondedToFollowRequest(userModel: UserModel)
    }
}
