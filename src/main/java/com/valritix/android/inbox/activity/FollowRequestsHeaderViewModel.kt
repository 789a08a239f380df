/*
 * Activity list entry holding a follow-request count and a user, with a fixed id and view type.
 */
package com.valritix.android.inbox.activity

import com.valritix.android.jmodel.user.model.UserModel

data class FollowRequestsHeaderViewModel(
    val followRequestCount: Int,
    val firstUser: UserModel
) : ActivityViewModel() {
    override fun getId() = "followRequestsHeader"
    override fun getViewType() = 3
}
