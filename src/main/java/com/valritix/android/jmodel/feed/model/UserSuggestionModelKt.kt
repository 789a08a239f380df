/*
 * Converts a UserSuggestionModel into a SuggestedUser.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.Post
import com.hr.models.SuggestedUser

fun UserSuggestionModel.toSuggestedUser(): SuggestedUser {
    return SuggestedUser(
            userStatus = userStatusModel.toUserStatus(),
            posts = posts.mapNotNull { it.toFeedItem() as? Post }
    )
}
