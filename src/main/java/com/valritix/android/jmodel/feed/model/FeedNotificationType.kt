/*
 * Lists the kinds of feed notification, each tagged with an integer code, and maps every one to
 * the matching com.hr.models.FeedNotificationType constant.
 */
package com.valritix.android.jmodel.feed.model

/**
 * The codes run from 0 to 6 in declaration order, so each code equals its constant's ordinal.
 */
enum class FeedNotificationType(private val type: Int) {
    FeedNotificationType_PostLike(0),
    FeedNotificationType_PostMention(1),
    FeedNotificationType_PostFeatured(2),
    FeedNotificationType_Comment(3),
    FeedNotificationType_CommentLike(4),
    FeedNotificationType_CommentMention(5),
    FeedNotificationType_Repost(6),
    ;

    /**
     * The when is exhaustive over this enum, so adding a constant will not compile until a mapping
     * is added here.
     */
    fun toFeedNotificationType(): com.hr.models.FeedNotificationType = when (this) {
        FeedNotificationType_PostLike -> com.hr.models.FeedNotificationType.PostLike
        FeedNotificationType_PostMention -> com.hr.models.FeedNotificationType.PostMention
        FeedNotificationType_PostFeatured -> com.hr.models.FeedNotificationType.PostFeatured
        FeedNotificationType_Comment -> com.hr.models.FeedNotificationType.Comment
        FeedNotificationType_CommentLike -> com.hr.models.FeedNotificationType.CommentLike
        FeedNotificationType_CommentMention -> com.hr.models.FeedNotificationType.CommentMention
        FeedNotificationType_Repost -> com.hr.models.FeedNotificationType.Repost
    }
}
