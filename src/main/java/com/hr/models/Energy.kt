package com.hr.models

import java.io.Serializable

/**
 * Only amount and the two limits are stored here; nothing computes increments. Serializable, as
 * the EventWallet that holds it is.
 */
data class Energy(
    private val amount: Int,
    private val nextIncrementAt: Timestamp,
    private val maxAmount: Long,
    private val secondsPerIncrease: Long,
) : Serializable
