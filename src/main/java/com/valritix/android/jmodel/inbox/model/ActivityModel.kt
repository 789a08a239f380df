package com.valritix.android.jmodel.inbox.model

import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.user.model.UserModel

data class ActivityModel(
    val activityId: String,
    val activityType: ActivityType,
    val user: UserModel,
    val comment: CommentModel,
    val grabMetadata: ActivityGrabMetadataModel?,
    val post: PostModel,
    private val isFollower: Boolean,
    val isFollowing: Boolean
) {
    // The first 8 hex digits of the id hold the creation time in seconds
    fun timestamp(): Long {
        // substring(0..7) takes characters 0 through 7 inclusive, so an id shorter than 8
        // characters throws.
        val timeStr = activityId.substring(0..7)
        // Seconds are scaled to milliseconds; e.g. "00000010" gives 16 * 1000 = 16000. Parsing as
        // Int fails for prefixes above 7fffffff.
        return 1000 * timeStr.toInt(16).toLong()
    }
}
