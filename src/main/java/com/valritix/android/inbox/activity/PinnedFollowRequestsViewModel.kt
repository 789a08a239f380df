/*
 * Pinned row of view type 3 holding a request count and first user; its constant id matches every
 * instance.
 */
package com.valritix.android.inbox.activity

import com.valritix.android.jmodel.user.model.UserModel

data class PinnedFollowRequestsViewModel(val followRequestCount: Int, val firstUser: UserModel) :
    ActivityViewModel() {
    override fun getViewType() = 3
    override fun getId(): String = "followRequestsHeader"

    companion object
}
