package com.hr.models

/**
 * Only amount and the two limits are stored here; nothing computes increments.
 */
data class Energy(
    private val amount: Int,
    private val nextIncrementAt: Timestamp,
    private val maxAmount: Long,
    private val secondsPerIncrease: Long,
)
