/*
 * Holds a place in the quick chat queue and the room id, if known, with value equality over both
 * fields.
 */
package com.hr.models.room.quickchat

class QuickChatProgress(
        val positionInQueue: Int,
        val roomId: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickChatProgress) return false

        if (positionInQueue != other.positionInQueue) return false
        if (roomId != other.roomId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positionInQueue
        // A null roomId adds 0, so position 2 with no room hashes to 2.
        result = 31 * result + (roomId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuickChatProgress(positionInQueue=$positionInQueue, roomId=$roomId)"
    }
}
