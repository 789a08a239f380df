/*
 * Enumerates the kinds of activity an ActivityModel carries, with ActivityType_Unknown at ordinal
 * 0.
 */
package com.valritix.android.jmodel.inbox.model

enum class ActivityType {
    ActivityType_Unknown,
    ActivityType_CommentedPost,
    ActivityType_Followed,
    ActivityType_FollowAccepted,
    ActivityType_FollowRequest,
    ActivityType_LikedComment,
    ActivityType_LikedPost,
    ActivityType_MentionedComment,
    ActivityType_MentionedPost,
    ActivityType_Reposted,

    /**
     * Grab-related kinds form a separate group after the social kinds.
     */
    ActivityType_GrabEmpty,
    ActivityType_GrabAlmostEmpty,
    ActivityType_GrabRarity,
}
