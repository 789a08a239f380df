/*
 * Groups a user's status model with a list of post models.
 */
package com.valritix.android.jmodel.feed.model

import com.valritix.android.jmodel.user.model.UserStatusModel

data class UserSuggestionModel(
        val userStatusModel: UserStatusModel,
        val posts: List<PostModel>
)
