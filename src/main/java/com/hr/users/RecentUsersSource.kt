/*
 * Supplies a list of recent users through one suspending call.
 */
package com.hr.users

import com.hr.models.User

interface RecentUsersSource {
    suspend fun getRecentUsers(): List<User>
}
