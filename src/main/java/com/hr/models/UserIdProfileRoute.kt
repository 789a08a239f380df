/*
 * Profile route for a user id; isFullScreen defaults to false.
 */
package com.hr.models

data class UserIdProfileRoute(
    val userId: UserId,
    override val isFullScreen: Boolean = false,
) : ProfileRoute()
