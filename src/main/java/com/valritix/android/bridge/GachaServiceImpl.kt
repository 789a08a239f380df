/*
 * Connects the app's gacha service to native gacha services and converts between the app's models
 * and the native types in both directions. Fetch and spin requests are posted to the cocos task
 * runner, and each callback result resumes a suspended coroutine. Results are mapped to app
 * models, then updateGachaWithBoost stamps an event boost on reward items before they are
 * returned. Mapping failures are printed, sent to Crashlytics and rethrown. The top-level
 * extension functions do the conversions for buttons, enums, gachas, progress rewards,
 * limited-time kompu, ad spins and spin results.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toGacha
import com.valritix.android.gluecodium.gacha.FetchGachaService
import com.valritix.android.gluecodium.gacha.GachaButtonsService
import com.valritix.android.gluecodium.gacha.SpinGachaService
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.hr.event.EventService
import com.hr.models.GameItem
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaButton
import com.hr.models.shop.ShopPage
import com.hr.models.shop.SpinGachaResult
import com.hr.models.shop.gacha.GachaSpinType
import com.hr.shop.GachaService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.valritix.android.gluecodium.gacha.Gacha as NucleusGacha
import com.valritix.android.gluecodium.gacha.GachaSpin as NucleusGachaSpin
import com.valritix.android.gluecodium.gacha.SpinGachaResult as NucleusSpinGachaResult
import com.valritix.android.bridge.mapper.toCurrencyCost
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toPrice
import com.valritix.android.gluecodium.gacha.GachaBonusRewardType
import com.valritix.android.gluecodium.gacha.GachaButtonType
import com.valritix.android.gluecodium.gacha.GachaMetrics
import com.valritix.android.gluecodium.gacha.GachaProgressReward
import com.valritix.android.gluecodium.gacha.GachaSpinType as NucleusGachaSpinType
import com.valritix.android.gluecodium.shop.ShopBadge
import com.hr.extensions.secondsAgoToTimestamp
import com.hr.models.shop.GachaAdSpin
import com.hr.models.shop.gacha.GachaLimitedTimeKompu
import com.hr.models.shop.gacha.SpinGachaBonusReward
import java.util.Date
import kotlin.NoWhenBranchMatchedException
import com.valritix.android.gluecodium.gacha.GachaAdSpin as NucleusGachaAdSpin
import com.valritix.android.gluecodium.gacha.GachaButton as NucleusGachaButton
import com.valritix.android.gluecodium.gacha.GachaLimitedTimeKompu as NucleusGachaLimitedTimeKompu
import com.valritix.android.gluecodium.gacha.SpinGachaBonusReward as NucleusSpinGachaBonusReward
import com.hr.models.shop.Gacha as ModelGacha
import com.hr.models.shop.GachaButtonType as ModelGachaButtonType
import com.hr.models.shop.gacha.GachaBonusRewardType as ModelGachaBonusRewardType
import com.hr.models.shop.gacha.GachaProgressReward as ModelGachaProgressReward
import com.hr.models.shop.gacha.GachaSpinType as ModelGachaSpinType

class GachaServiceImpl(
    private val shopBridge: ShopBridge,
    private val eventService: EventService,
    private val sharedPreferencesManager: SharedPreferencesManager,
    internal val fetchGachaService: FetchGachaService,
    internal val spinGachaService: SpinGachaService,
    private val gachaButtonsService: GachaButtonsService
) : GachaService {

    /**
     * Suspends until the native fetch callback delivers a result, then maps it to a Gacha and
     * applies event boosts.
     */
    override suspend fun getGacha(gachaId: String): Gacha {
        return suspendCancellableCoroutine<NucleusGacha?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                // The coroutine stays suspended until this callback runs. No cancellation handler
                // is registered, so cancelling the caller does not stop the posted task, and a
                // resume after cancellation is ignored.
                fetchGachaService.fetchGacha(gachaId) {
                    continuation.resume(it)
                }
            }
        }.let {
            // A missing result is not reported, only mapping failures are
            val gacha = try {
                it?.toGacha()?.let { mapped -> updateGachaWithBoost(mapped) }
            } catch (e: Throwable) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                // Rethrown after logging so the caller still sees the mapping failure.
                throw e
            }
            // A null native result ends here as a NullPointerException thrown to the caller.
            gacha!!
        }
    }

    /**
     * Works like getGacha. The count is widened to Long and the spin type goes through the private
     * converter before the native spin request is built.
     */
    override suspend fun spinGacha(gachaId: String, count: Int, spinType: GachaSpinType): SpinGachaResult {
        return suspendCancellableCoroutine<NucleusSpinGachaResult?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                spinGachaService.spinGacha(
                    NucleusGachaSpin(gachaId, spinType.toGachaSpinType(), count.toLong())
                ) {
                    continuation.resume(it)
                }
            }
        }.let {
            val result = try {
                it?.let { nucleusResult ->
                    val spinGachaResult = nucleusResult.toSpinGachaResult()
                    // Only the gacha inside the result is boosted. itemsWon and bonusRewards keep
                    // the boost they were mapped with.
                    spinGachaResult.copy(updatedGacha = updateGachaWithBoost(spinGachaResult.updatedGacha))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                throw e
            }
            result!!
        }
    }

    /**
     * Goes through shopBridge directly instead of the cocos task runner, but still boosts the
     * returned gacha.
     */
    override suspend fun claimKompu(gachaId: String): Gacha = updateGachaWithBoost(shopBridge.claimKompu(gachaId))

    /**
     * Mutates eventBoost on each item in place and returns the same instance. Every item gets one
     * EventService lookup, and an item with a null id is looked up with an empty-string key.
     */
    private fun updateGachaWithBoost(gacha: Gacha) : Gacha {
        gacha.rewards.forEach {
            it.eventBoost = eventService.getItemBoost(it.id?.value ?: "")
        }
        gacha.kompuRewards.forEach {
            it.eventBoost = eventService.getItemBoost(it.id?.value ?: "")
        }
        // Skipped entirely when the gacha has no limited-time kompu.
        gacha.limitedTimeKompu?.rewards?.forEach {
            it.eventBoost = eventService.getItemBoost(it.id?.value ?: "")
        }
        // Progress rewards are nested per tier, so they are flattened first. For example, tiers
        // holding 2 and 3 items give 5 lookups.
        val progressRewards = mutableListOf<GameItem>()
        gacha.progressRewards.forEach {
            progressRewards.addAll(it.rewards)
        }
        progressRewards.forEach {
            it.eventBoost = eventService.getItemBoost(it.id?.value ?: "")
        }

        return gacha
    }

    /**
     * Reads a one-way flag. The setter below only ever marks it shown, and nothing here clears it.
     */
    override suspend fun isWarningMessageShownForPromoCurrencySpin(): Boolean {
        return sharedPreferencesManager.isWarningMessageShownForPromoCurrencySpin()
    }

    override suspend fun setWarningMessageShownForPromoCurrencySpin() {
        sharedPreferencesManager.setWarningMessageShownForPromoCurrencySpin()
    }

    /**
     * The gacha shop page is always fetched with the fixed page id "gacha".
     */
    override suspend fun getGachaShopPage(): ShopPage {
        return shopBridge.getShopPage(
            pageId = "gacha"
        )
    }

    /**
     * The model gacha is converted back to native form so the native service can compute the
     * buttons. This runs synchronously on the calling thread, not through the task runner.
     */
    override fun getGachaButtons(gacha: Gacha): List<GachaButton> {
        return gachaButtonsService.gachaButtons(gacha.toNucleus()).map {
            it.toGachaButton()
        }
    }
}

/**
 * A null cost gives a null price, which leaves the button without a price.
 */
fun NucleusGachaButton.toGachaButton(): GachaButton = GachaButton(
    spins = spins,
    price = cost?.toPrice(),
    type = type.toGachaButtonType()
)

/**
 * Any native value other than FREE, AD or PAID throws instead of being mapped.
 */
fun GachaButtonType.toGachaButtonType(): ModelGachaButtonType = when (this) {
    GachaButtonType.FREE -> ModelGachaButtonType.Free
    GachaButtonType.AD -> ModelGachaButtonType.Ad
    GachaButtonType.PAID -> ModelGachaButtonType.Paid
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Rebuilds the native gacha positionally from the model. Fields the model does not hold are filled
 * with null, empty lists or zeroed GachaMetrics. A badge index picks the ShopBadge constant at
 * that position, so index 1 gives the second constant.
 */
fun ModelGacha.toNucleus(): NucleusGacha = NucleusGacha(
    gachaId,
    null,
    bannerImageUrl,
    cost?.toCurrencyCost(),
    gachaDescription,
    numFreeSpins.toLong(),
    rewards.map { it.toGameItem() },
    kompuRewards.map { it.toGameItem() },
    // Badge indices without a matching ShopBadge are skipped
    badges.mapNotNull { runCatching { ShopBadge.values()[it.toInt()] }.getOrNull() },
    title,
    isTradable,
    itemsWon,
    didClaimKompu,
    expiresIn !== null,
    expiresIn?.secondsAgoToTimestamp?.let { timestamp -> Date(timestamp) } ?: Date(),
    emptyList(),
    emptyList(),
    null,
    primaryImageUrl,
    secondaryImageUrl,
    adSpinModel?.toAdSpin(),
    nonLocalizedTitle,
    limitedTimeKompu?.toLimitedTimeKompu(),
    GachaMetrics(0L, 0L, 0L),
    isExclusiveGoldGrab,
    progressRewards.map { it.toProgressReward() }
)

/**
 * The item count threshold is copied unchanged, and only the reward items are converted.
 */
fun ModelGachaProgressReward.toProgressReward(): GachaProgressReward = GachaProgressReward(
    rewards.map { it.toGameItem() },
    awardedAtItemCount
)

/**
 * Positional arguments: the end date is passed before the start date, both built from millis.
 */
fun GachaLimitedTimeKompu.toLimitedTimeKompu(): NucleusGachaLimitedTimeKompu = NucleusGachaLimitedTimeKompu(
    rewards.map { it.toGameItem() },
    Date(endsAt.millis),
    Date(startsAt.millis)
)

/**
 * The renewal time comes from secondsAgoToTimestamp, and the three counters are copied unchanged.
 */
fun GachaAdSpin.toAdSpin(): NucleusGachaAdSpin = NucleusGachaAdSpin(
    Date(nextRenewalPeriodIn.secondsAgoToTimestamp),
    spinsRenewalPeriod,
    usedSpinsInPeriod,
    maxSpinsInPeriod
)

/**
 * Maps the result with no event boosts. spinGacha applies them afterwards to the updated gacha.
 */
fun NucleusSpinGachaResult.toSpinGachaResult() = SpinGachaResult(
    updatedGacha = gacha.toGacha(),
    itemsWon = rewards.map { it.toGameItem() },
    bonusRewards = bonusRewards.map { it.toSpinGachaBonusReward() }
)

fun NucleusSpinGachaBonusReward.toSpinGachaBonusReward(): SpinGachaBonusReward = SpinGachaBonusReward(
    type = type.toGachaBonusRewardType(),
    rewards = rewards.map { it.toGameItem() }
)

/**
 * Any native type other than the three listed throws NoWhenBranchMatchedException.
 */
fun GachaBonusRewardType.toGachaBonusRewardType(): ModelGachaBonusRewardType = when (this) {
    GachaBonusRewardType.PROGRESS -> ModelGachaBonusRewardType.Progress
    GachaBonusRewardType.KOMPU -> ModelGachaBonusRewardType.Kompu
    GachaBonusRewardType.LIMITED_TIME_KOMPU -> ModelGachaBonusRewardType.LimitedTimeKompu
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Used by spinGacha to turn the app's spin type into the native request enum. A type not listed
 * here throws.
 */
private fun ModelGachaSpinType.toGachaSpinType(): NucleusGachaSpinType = when (this) {
    ModelGachaSpinType.Paid -> NucleusGachaSpinType.PAID
    ModelGachaSpinType.Free -> NucleusGachaSpinType.FREE
    ModelGachaSpinType.GachaToken -> NucleusGachaSpinType.GACHA_TOKEN
    ModelGachaSpinType.PromoToken -> NucleusGachaSpinType.PROMO_TOKEN
    ModelGachaSpinType.Ad -> NucleusGachaSpinType.AD
    else -> throw NoWhenBranchMatchedException()
}
