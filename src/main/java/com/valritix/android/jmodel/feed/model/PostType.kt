/*
 * Lists the kinds of post, each with an integer code, and tells which kinds can be edited.
 */
package com.valritix.android.jmodel.feed.model

/**
 * value is only a constructor parameter, not a property, so callers cannot read it.
 */
enum class PostType(value: Int) {
    PostTypeText(0),
    PostTypeImage(1),
    PostTypeVideo(2),
    PostTypeRoom(3),
    PostTypeMarketAd(4),
    PostTypeFollowRecommendation(5);

    val isEditable: Boolean
        get() = when (this) {
            // Market ads and follow recommendations fall to else.
            PostTypeText, PostTypeImage, PostTypeRoom, PostTypeVideo -> true
            else -> false
        }
}
