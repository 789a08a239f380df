/*
 * Exposes the local user as a flow of User values.
 */
package com.hr.localUser

import com.hr.models.User
import kotlinx.coroutines.flow.Flow

interface LocalUserSource {

    val localUser: Flow<User>
}
