/*
 * Wraps a suggested user as a feed row with view type 3.
 */
package com.valritix.android.feed.posts

import com.hr.models.SuggestedUser

data class SuggestedUserViewModel(val userSuggestionModel: SuggestedUser) : FeedPostViewModel {
    override val viewType: Int get() = 3

    companion object
}
