package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toCurrencyCost
import com.valritix.android.bridge.mapper.toGacha
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toPrice
import com.valritix.android.gluecodium.gacha.Gacha
import com.valritix.android.gluecodium.gacha.GachaBonusRewardType
import com.valritix.android.gluecodium.gacha.GachaButtonType
import com.valritix.android.gluecodium.gacha.GachaMetrics
import com.valritix.android.gluecodium.gacha.GachaProgressReward
import com.valritix.android.gluecodium.gacha.GachaSpinType
import com.valritix.android.gluecodium.shop.ShopBadge
import com.hr.extensions.secondsAgoToTimestamp
import com.hr.models.shop.GachaAdSpin
import com.hr.models.shop.GachaButton
import com.hr.models.shop.SpinGachaResult
import com.hr.models.shop.gacha.GachaLimitedTimeKompu
import com.hr.models.shop.gacha.SpinGachaBonusReward
import java.util.Date
import kotlin.NoWhenBranchMatchedException
import com.valritix.android.gluecodium.gacha.GachaAdSpin as NucleusGachaAdSpin
import com.valritix.android.gluecodium.gacha.GachaButton as NucleusGachaButton
import com.valritix.android.gluecodium.gacha.GachaLimitedTimeKompu as NucleusGachaLimitedTimeKompu
import com.valritix.android.gluecodium.gacha.SpinGachaBonusReward as NucleusSpinGachaBonusReward
import com.valritix.android.gluecodium.gacha.SpinGachaResult as NucleusSpinGachaResult
import com.hr.models.shop.Gacha as ModelGacha
import com.hr.models.shop.GachaButtonType as ModelGachaButtonType
import com.hr.models.shop.gacha.GachaBonusRewardType as ModelGachaBonusRewardType
import com.hr.models.shop.gacha.GachaProgressReward as ModelGachaProgressReward
import com.hr.models.shop.gacha.GachaSpinType as ModelGachaSpinType

/**
 * Maps a native gacha button to the app model; a null cost stays null, for example on a free
 * button.
 */
fun NucleusGachaButton.toGachaButton(): GachaButton = GachaButton(
    spins = spins,
    cost = cost?.toPrice(),
    type = type.toGachaButtonType()
)

/**
 * Any native constant without a branch here throws instead of being silently mapped.
 */
fun GachaButtonType.toGachaButtonType(): ModelGachaButtonType = when (this) {
    GachaButtonType.FREE -> ModelGachaButtonType.Free
    GachaButtonType.AD -> ModelGachaButtonType.Ad
    GachaButtonType.PAID -> ModelGachaButtonType.Paid
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Converts the app gacha back to the native type by position, so the argument order must match the
 * native constructor; the null, empty-list and zero-metrics slots carry no data from the model.
 */
fun ModelGacha.toNucleus(): Gacha = Gacha(
    gachaId,
    null,
    bannerImageUrl,
    cost?.toCurrencyCost(),
    gachaDescription,
    numFreeSpins,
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
 * An empty reward list maps to an empty list; the item count passes through unchanged.
 */
fun ModelGachaProgressReward.toProgressReward(): GachaProgressReward = GachaProgressReward(
    rewards.map { it.toGameItem() },
    awardedAtItemCount
)

/**
 * Note the native constructor takes the end date before the start date.
 */
fun GachaLimitedTimeKompu.toLimitedTimeKompu(): NucleusGachaLimitedTimeKompu = NucleusGachaLimitedTimeKompu(
    rewards.map { it.toGameItem() },
    Date(endsAt.value),
    Date(startsAt.value)
)

/**
 * The renewal countdown in seconds becomes an absolute date through secondsAgoToTimestamp; the
 * spin counters are copied as they are.
 */
fun GachaAdSpin.toAdSpin(): NucleusGachaAdSpin = NucleusGachaAdSpin(
    Date(nextRenewalPeriodIn.secondsAgoToTimestamp),
    spinsRenewalPeriod,
    usedSpinsInPeriod,
    maxSpinsInPeriod
)

/**
 * Maps the spin result, including the updated gacha, back to app models.
 */
fun NucleusSpinGachaResult.toSpinGachaResult() = SpinGachaResult(
    gacha = gacha.toGacha(),
    rewards = rewards.map { it.toGameItem() },
    bonusRewards = bonusRewards.map { it.toSpinGachaBonusReward() }
)

fun NucleusSpinGachaBonusReward.toSpinGachaBonusReward(): SpinGachaBonusReward = SpinGachaBonusReward(
    type = type.toGachaBonusRewardType(),
    rewards = rewards.map { it.toGameItem() }
)

/**
 * Unmapped bonus types throw rather than being dropped.
 */
fun GachaBonusRewardType.toGachaBonusRewardType(): ModelGachaBonusRewardType = when (this) {
    GachaBonusRewardType.PROGRESS -> ModelGachaBonusRewardType.Progress
    GachaBonusRewardType.KOMPU -> ModelGachaBonusRewardType.Kompu
    GachaBonusRewardType.LIMITED_TIME_KOMPU -> ModelGachaBonusRewardType.LimitedTimeKompu
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Every model spin type needs a native counterpart here, or the call throws.
 */
private fun ModelGachaSpinType.toGachaSpinType(): GachaSpinType = when (this) {
    ModelGachaSpinType.Paid -> GachaSpinType.PAID
    ModelGachaSpinType.Free -> GachaSpinType.FREE
    ModelGachaSpinType.GachaToken -> GachaSpinType.GACHA_TOKEN
    ModelGachaSpinType.PromoToken -> GachaSpinType.PROMO_TOKEN
    ModelGachaSpinType.Ad -> GachaSpinType.AD
    else -> throw NoWhenBranchMatchedException()
}
