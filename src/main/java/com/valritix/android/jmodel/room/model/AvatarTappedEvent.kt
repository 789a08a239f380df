/*
 * Holds the user id and name of a tapped avatar, with hand-written value equality.
 */
package com.valritix.android.jmodel.room.model

class AvatarTappedEvent(
    val userId: String,
    private val username: String
) {
    /**
     * username is private yet counts in equals, hashCode and toString, so two events with the same
     * userId but different usernames are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarTappedEvent) return false

        if (userId != other.userId) return false
        if (username != other.username) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + username.hashCode()
        return result
    }

    override fun toString(): String {
        return "AvatarTappedEvent(userId=$userId, username=$username)"
    }
}
