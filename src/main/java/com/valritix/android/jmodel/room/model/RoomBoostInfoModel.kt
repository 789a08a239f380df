/*
 * Carries a room's boost state: a map from user key to an integer, a boost count and the newest
 * boost's start and end values. Equality and hashing are written out over all four fields.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep

@Keep
data class RoomBoostInfoModel(
    val userToBoostMap: HashMap<String, Int>,
    val numBoosts: Int,
    val newestBoostStartsAt: Int,
    val newestBoostEndsAt: Int
) {
    /**
     * HashMap equality compares entries, not insertion order, so two models with the same mappings
     * and numbers are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomBoostInfoModel) return false

        if (userToBoostMap != other.userToBoostMap) return false
        if (numBoosts != other.numBoosts) return false
        if (newestBoostStartsAt != other.newestBoostStartsAt) return false
        if (newestBoostEndsAt != other.newestBoostEndsAt) return false

        return true
    }

    /**
     * Uses the same four fields as equals with a 31 multiplier, so equal instances always produce
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = userToBoostMap.hashCode()
        result = 31 * result + numBoosts
        result = 31 * result + newestBoostStartsAt
        result = 31 * result + newestBoostEndsAt
        return result
    }
}
