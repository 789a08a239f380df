/*
 * Summarizes a room's boosts: a per-user Int map, a separately stored count, and the newest
 * boost's time window.
 */
package com.hr.models

data class RoomBoostInfo(
    val boosts: Map<UserId, Int>,
    val numberOfBoosts: Int,
    val newestBoostStartsAt: SecondsTimestamp,
    val newestBoostEndsAt: SecondsTimestamp,
)
