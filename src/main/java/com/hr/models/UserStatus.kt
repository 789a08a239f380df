/*
 * Holds one user's status as a Serializable value, built from a user, a room address, four
 * relation flags and a spectating flag. Equality, hashing and text all cover the seven constructor
 * properties. isWaitingForRequest is the only var, so changing it after the object goes into a
 * hash-based set or map changes its hash and can leave it unfindable there.
 */
package com.hr.models

import java.io.Serializable

class UserStatus(
    val user: User,
    val activeRoomAddress: RoomAddress,
    val isFollower: IsFollower,
    val isFollowedByMe: IsFollowedByMe,
    val isBlocked: IsBlocked,
    var isWaitingForRequest: IsWaitingForRequest,
    val isSpectating: Boolean,
) : Serializable {

    /**
     * Derived by reading user on each access and not stored, so it changes only with the user
     * value and never takes part in equals or hashCode beyond user itself.
     */
    val isOnline: Boolean get() = user.isOnline

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStatus) return false

        if (user != other.user) return false
        if (activeRoomAddress != other.activeRoomAddress) return false
        if (isFollower != other.isFollower) return false
        if (isFollowedByMe != other.isFollowedByMe) return false
        if (isBlocked != other.isBlocked) return false
        if (isWaitingForRequest != other.isWaitingForRequest) return false
        if (isSpectating != other.isSpectating) return false

        return true
    }

    /**
     * Chains each field's hash with a multiplier of 31 in declaration order, so swapping two field
     * values usually changes the result.
     */
    override fun hashCode(): Int {
        var result = user.hashCode()
        result = 31 * result + activeRoomAddress.hashCode()
        result = 31 * result + isFollower.hashCode()
        result = 31 * result + isFollowedByMe.hashCode()
        result = 31 * result + isBlocked.hashCode()
        result = 31 * result + isWaitingForRequest.hashCode()
        // The Boolean contributes 1 or 0, e.g. a running result of 2 becomes 62 when not
        // spectating and 63 when spectating.
        result = 31 * result + (if (isSpectating) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserStatus(" +
            "user=$user, " +
            "activeRoomAddress=$activeRoomAddress, " +
            "isFollower=$isFollower, " +
            "isFollowedByMe=$isFollowedByMe, " +
            "isBlocked=$isBlocked, " +
            "isWaitingForRequest=$isWaitingForRequest, " +
            "isSpectating=$isSpectating" +
            ")"
    }
}
