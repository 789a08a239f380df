/*
 * Pairs a user with flags for whether the follow is mutual or a request.
 */
package com.valritix.android.jmodel.feed.model

import com.valritix.android.jmodel.user.model.UserModel

data class UserFollowNotification(
        val user: UserModel,
        val isMutualFollow: Boolean,
        val isRequest: Boolean
)
