/*
 * Result of a lucky wheel spin: the index of the winning item and its reward.
 */
package com.hr.models

data class SpinLuckyWheelResult(
    val wonItemIndex: Int,
    val wonReward: GameItem
)
