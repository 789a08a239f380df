/*
 * Profile request that names its target user by UserId.
 */
package com.hr.models

data class UserIdUserProfileRequest(val userId: UserId) : UserProfileRequest()
