/*
 * Pairs a user with the integer time at which their boost ends.
 */
package com.hr.models

import java.io.Serializable

data class RoomBoost(
    val userId: UserId,
    val endsAt: Int
): Serializable
