/*
 * Declares the season-pass backend: it reads configuration and progress, streams progress updates,
 * and collects rewards or buys tiers; mutating calls report success as a Boolean, and lookups may
 * return null.
 */
package com.hr.skypass

import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.models.skypass.TierPurchasePrice
import kotlinx.coroutines.flow.Flow

interface SkyPassService {
    suspend fun getCurrentProgress(): SkyPassProgress?
    fun observeProgressUpdate(): Flow<SkyPassProgress>
    fun getCurrentSkyPassConfiguration(): SkyPass?

    suspend fun collectReward(seasonId: String, tierId: Int, isPremium: Boolean): Boolean
    suspend fun collectFinalReward(seasonId: String): Boolean
    suspend fun getTierPurchasePrice(tierId: Int): TierPurchasePrice?
    suspend fun purchaseTier(seasonId: String, tierId: Int): Boolean
    suspend fun getFinalTierPurchasePrice(): TierPurchasePrice?
}
