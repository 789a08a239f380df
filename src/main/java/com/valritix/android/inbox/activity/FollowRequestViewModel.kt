/*
 * Follow-request row of view type 1 carrying its activity, title and icon; the activity's id is
 * its diff id.
 */
package com.valritix.android.inbox.activity

import com.valritix.android.jmodel.inbox.model.ActivityModel

data class FollowRequestViewModel(
    val activityModel: ActivityModel,
    val activityTitle: String,
    val iconResource: Int
) : ActivityViewModel() {
    override fun getViewType() = 1
    override fun getId(): String = activityModel.activityId

    companion object
}
