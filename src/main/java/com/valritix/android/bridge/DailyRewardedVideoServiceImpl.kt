/*
 * Implements the daily rewarded-video service on top of callback-based native services. Fetch and
 * claim requests are posted to the Cocos task runner, and the calling coroutine suspends until the
 * native callback resumes it with the result. Reward updates come from the notifier and are
 * exposed as a Flow. The notifier listener lives only while that Flow is being collected.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toDailyVideoReward
import com.valritix.android.bridge.mapper.toDailyVideoRewardsInfo
import com.valritix.android.gluecodium.dailyvideos.ClaimDailyVideoRewardService
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsNotifier
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsService
import com.valritix.android.gluecodium.dailyvideos.GetDailyVideoRewardsResponse
import com.valritix.android.gluecodium.shared.BooleanCallback
import com.hr.models.shop.DailyVideoReward
import com.hr.models.shop.DailyVideoRewardsInfo
import com.hr.rewardedvideo.DailyRewardedVideoService
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class DailyRewardedVideoServiceImpl(
    private val dailyVideoRewardsService: DailyVideoRewardsService,
    private val claimDailyVideoRewardService: ClaimDailyVideoRewardService,
    private val dailyVideoRewardsNotifier: DailyVideoRewardsNotifier
) : DailyRewardedVideoService {

    /**
     * The native callback may deliver a null response, and the mapped info may also be null; the
     * method turns both into an exception rather than returning null.
     */
    override suspend fun fetchDailyRewards(): DailyVideoRewardsInfo {
        // The request is posted to the Cocos task runner; the coroutine resumes with its callback result
        val response = suspendCancellableCoroutine<GetDailyVideoRewardsResponse?> { cont ->
            BridgeModule.cocosTaskRunner().postTask {
                dailyVideoRewardsService.getRewards(DailyVideoRewardsService.DailyVideoRewardsCallback { response ->
                    cont.resume(response)
                })
            }
        }

        // A mapping failure is printed and reported to Crashlytics, then rethrown, so the caller
        // still receives the original exception.
        val mappedRewards = try {
            response?.toDailyVideoRewardsInfo()
        } catch(e: Throwable) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }

        // A null from either the response or the mapping ends up here as a RuntimeException.
        return mappedRewards ?: throw RuntimeException("No daily rewarded videos")
    }

    override suspend fun claimReward(rewardIndex: Int): Boolean =
        suspendCancellableCoroutine<Boolean> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                // The coroutine resumes with the callback's success flag, so the claim result
                // passes straight through to the caller.
                claimDailyVideoRewardService.claimReward(rewardIndex, BooleanCallback { succeeded ->
                    continuation.resume(succeeded)
                })
            }
        }

    /**
     * trySend does not suspend, so the notifier callback is never blocked; if the channel cannot
     * take a value, that update is dropped.
     */
    override fun observeRewardsUpdate(): Flow<List<DailyVideoReward>> = callbackFlow {
        val listener = dailyVideoRewardsNotifier.observeRewards { newRewards ->
            trySend(newRewards.map { it.toDailyVideoReward() })
        }

        // awaitClose keeps the flow open until the collector cancels, then invalidates the
        // listener so no further updates are delivered.
        awaitClose { listener.invalidate() }
    }
}
