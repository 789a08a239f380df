/*
 * Suspending source for a user's friends, capped by limit, plus an existence check.
 */
package com.hr.users

import com.hr.models.User

interface FriendsSource {
    suspend fun getFriends(userId: String, limit: Int): List<User>
    suspend fun hasFriends(userId: String): Boolean
}
