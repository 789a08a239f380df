/*
 * Wraps one UserModel as a row for the compose message user search adapter.
 */
package com.valritix.android.inbox.conversations.compose.usersearch

import com.valritix.android.jmodel.user.model.UserModel

data class UserSearchViewModel(
        val userModel: UserModel
)
