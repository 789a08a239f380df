package com.hr.models.shop

import java.io.Serializable

/**
 * Spins a user may earn by watching ads: maxSpinsInPeriod per period of spinsRenewalPeriod
 * seconds, the next period starting in nextRenewalPeriodIn seconds.
 */
data class GachaAdSpin(
    val nextRenewalPeriodIn: Long,
    val spinsRenewalPeriod: Long,
    val usedSpinsInPeriod: Long,
    val maxSpinsInPeriod: Long,
) : Serializable {
    fun hasFreeSpins(): Boolean = usedSpinsInPeriod < maxSpinsInPeriod
}
