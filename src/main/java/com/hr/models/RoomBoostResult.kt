/*
 * Pairs a wallet with the integer end time of the boost.
 */
package com.hr.models

data class RoomBoostResult(
    val wallet: Wallet,
    val boostEndsAt: Int
)
