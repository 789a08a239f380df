/*
 * Follow notification about a user, with flags for mutual follows and requests.
 */
package com.hr.models

data class FollowedInfoInAppNotification(
    val user: User,
    val isMutualFollow: Boolean,
    val isRequest: Boolean
) : InfoInAppNotification() {
    /**
     * Built from the user's id alone, so the two flags never change it.
     */
    override val id: String
        get() = "FollowedInfoInAppNotification_${user.id.value}"
}
