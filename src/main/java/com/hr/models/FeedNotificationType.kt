/*
 * Seven feed notification kinds: three post events, three comment events and reposts.
 */
package com.hr.models

enum class FeedNotificationType {
    PostLike,
    PostMention,
    PostFeatured,
    Comment,
    CommentLike,
    CommentMention,
    Repost
}
