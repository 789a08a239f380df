/*
 * Adapts the callback-based sky pass repository, reward, purchase and notifier objects to the
 * suspending and Flow-based SkyPassService API. Reward collection and tier purchases are posted
 * onto the task runner from BridgeModule.cocosTaskRunner(), and the coroutine suspends until the
 * service callback resumes it with the result. Configuration, prices and progress are read
 * directly and mapped to model types. Notifier callbacks become flows that keep an observer token
 * registered until the collector stops.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toSkyPass
import com.valritix.android.bridge.mapper.toSkyPassProgress
import com.valritix.android.bridge.mapper.toTierPurchasePrice
import com.valritix.android.gluecodium.skypass.CollectSkyPassRewardRequest
import com.valritix.android.gluecodium.skypass.CollectSkyPassRewardService
import com.valritix.android.gluecodium.skypass.PurchaseSkyPassTierError
import com.valritix.android.gluecodium.skypass.PurchaseSkyPassTierRequest
import com.valritix.android.gluecodium.skypass.PurchaseSkyPassTierService
import com.valritix.android.gluecodium.skypass.SkyPassNotifier
import com.valritix.android.gluecodium.skypass.SkyPassRepository
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.models.skypass.TierPurchasePrice
import com.hr.skypass.SkyPassService
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class SkyPassServiceImpl(
    private val skyPassRepository: SkyPassRepository,
    private val skyPassRewardService: CollectSkyPassRewardService,
    private val skyPassPurchaseTierService: PurchaseSkyPassTierService,
    private val skyPassNotifier: SkyPassNotifier
) : SkyPassService {
    override suspend fun collectReward(skyPassId: String, tier: Int, forPremium: Boolean): Boolean {
        // The request is posted to the task runner instead of being called here, and the
        // callback's Boolean becomes the return value; cancelling the coroutine does not withdraw
        // the posted task.
        return suspendCancellableCoroutine { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                skyPassRewardService.collectReward(
                    CollectSkyPassRewardRequest(
                        skyPassId,
                        tier,
                        forPremium
                    )
                ) {
                    continuation.resume(it)
                }
            }
        }
    }

    override suspend fun collectFinalReward(skyPassId: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                skyPassRewardService.collectFinalReward(
                    skyPassId
                ) {
                    continuation.resume(it)
                }
            }
        }
    }

    override fun getCurrentSkyPassConfiguration(): SkyPass? {
        return skyPassRepository.currentConfiguration?.toSkyPass()
    }

    override suspend fun purchaseTier(skyPassId: String, tierId: Int): Boolean {
        // The callback hands back a PurchaseSkyPassTierError, where null means the purchase
        // succeeded.
        val error = suspendCancellableCoroutine<PurchaseSkyPassTierError?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                skyPassPurchaseTierService.purchaseTier(PurchaseSkyPassTierRequest(skyPassId, tierId)) {
                    continuation.resume(it)
                }
            }
        }
        // With a null error the result is true; otherwise the error's value text goes into a
        // RuntimeException, which is printed, recorded in Crashlytics and rethrown by onFailure,
        // so the caller receives the exception and getOrDefault(false) only applies on the success
        // path.
        return runCatching {
            if (error != null) {
                throw RuntimeException(error.value.toString())
            }
            true
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
            throw it
        }.getOrDefault(false)
    }

    override suspend fun getTierPurchasePrice(tierId: Int): TierPurchasePrice? {
        return skyPassPurchaseTierService.purchasePrice(tierId)?.toTierPurchasePrice()
    }

    override suspend fun getFinalTierPurchasePrice(): TierPurchasePrice? {
        return skyPassPurchaseTierService.finalTierPurchasePrice()?.toTierPurchasePrice()
    }

    /**
     * Progress notifications that arrive as null are skipped, and trySend does not suspend the
     * notifier callback; a value it cannot deliver is dropped.
     */
    override fun observeProgressUpdate(): Flow<SkyPassProgress> = callbackFlow {
        val token = skyPassNotifier.observeProgress {
            it?.let { trySend(it.toSkyPassProgress()) }
        }
        // awaitClose keeps the flow alive until collection ends, then invalidates the token so the
        // notifier stops calling this observer.
        awaitClose { token.invalidate() }
    }

    override suspend fun getCurrentProgress(): SkyPassProgress? {
        // The repository is read synchronously and the continuation resumes at once, giving null
        // when there is no current progress.
        return suspendCancellableCoroutine { continuation ->
            continuation.resume(skyPassRepository.currentProgress?.toSkyPassProgress())
        }
    }

    /**
     * Unlike progress updates, the season payload is mapped without a null check.
     */
    fun observeSkyPassSeasonStarted(): Flow<SkyPass> = callbackFlow {
        val token = skyPassNotifier.observeSeasonStarted {
            trySend(it.toSkyPass())
        }
        awaitClose { token.invalidate() }
    }

    fun observeSkyPassSeasonEnded(): Flow<SkyPass> = callbackFlow {
        val token = skyPassNotifier.observeSeasonEnded {
            trySend(it.toSkyPass())
        }
        awaitClose { token.invalidate() }
    }
}
