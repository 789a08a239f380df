/*
 * Holds member and spectator counts with a private member cap and derives whether the room is
 * full; equality and hashing cover all three values.
 */
package com.hr.models.room

class RoomUserCount(
        val members: Int,
        val spectators: Int,
        private val maxMembers: Int
) {
    /**
     * Computed once at construction; members of 10 or 12 against a maxMembers of 10 both give
     * true.
     */
    val isRoomFull = members >= maxMembers

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomUserCount) return false

        if (members != other.members) return false
        if (spectators != other.spectators) return false
        if (maxMembers != other.maxMembers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = members
        result = 31 * result + spectators
        result = 31 * result + maxMembers
        return result
    }

    override fun toString(): String {
        return "RoomUserCount(members=$members, spectators=$spectators, maxMembers=$maxMembers)"
    }
}
