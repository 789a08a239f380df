package com.valritix.android.bridge.mapper

import com.hr.models.IapId
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassCurrentTier
import com.hr.models.skypass.SkyPassProgress
import com.hr.models.skypass.SkyPassTier
import com.hr.models.skypass.SkyPassTierStars
import com.hr.models.skypass.TierPurchasePrice
import com.valritix.android.gluecodium.skypass.SkyPass as NucleusSkyPass
import com.valritix.android.gluecodium.skypass.SkyPassProgress as NucleusSkyPassProgress
import com.valritix.android.gluecodium.skypass.SkyPassTierStars as NucleusSkyPassTierStars
import com.valritix.android.gluecodium.skypass.TierPurchasePrice as NucleusTierPurchasePrice

// Conversions from the engine's sky pass types to the app models.

fun NucleusSkyPass.toSkyPass() = SkyPass(
    id = id,
    title = title,
    hudHeadUrl = hudHeadUrl,
    bannerUrl = bannerUrl,
    backgroundColor = backgroundColor.toColor(),
    finalReward = finalReward.toGameItem(),
    tiers = tiers.map { SkyPassTier(it.id, it.minStars, it.maxStars, it.reward.toGameItem(), it.premiumReward.toGameItem()) },
    startsAt = startsAt,
    expiresAt = expiresAt,
    goldPerStar = goldPerStar,
    premiumIAPId = IapId(premiumIAPId),
)

private fun NucleusSkyPassTierStars.toSkyPassTierStars() = SkyPassTierStars(current, maximum)

fun NucleusSkyPassProgress.toSkyPassProgress() = SkyPassProgress(
    premium = premium,
    stars = stars,
    tiersCollected = tiersCollected,
    premiumTiersCollected = premiumTiersCollected,
    finalRewardCollected = finalRewardCollected,
    isCompleted = isCompleted,
    allRewardsCollected = allRewardsCollected,
    currentTier = currentTier?.let {
        SkyPassCurrentTier(it.id, it.progress, it.cumulativeStars.toSkyPassTierStars(), it.relativeStars.toSkyPassTierStars())
    },
)

fun NucleusTierPurchasePrice.toTierPurchasePrice() = TierPurchasePrice(gold, stars)
