/*
 * Serializable pair of the next lucky wheel spin's kind and its Long spinAt.
 */
package com.hr.models.shop

import java.io.Serializable

data class NextLuckyWheelSpin(
    val spinType: LuckyWheelSpinType,
    val spinAt: Long,
) : Serializable
