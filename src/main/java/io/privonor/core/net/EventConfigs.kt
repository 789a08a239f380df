package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCPAConfig
import io.privonor.sdk.custom.PlaytimeInAppPurchaseRewardConfig
import io.privonor.sdk.internal.TimedRewardMultiplierConfig

/**
 * Groups the dynamic event configurations.
 */
internal data class EventConfigs(
    /**
     * Configuration for time-based reward event multipliers.
     */
    val timedRewardMultiplierConfig: TimedRewardMultiplierConfig?,
    /**
     * Configuration for in-app purchase rewards.
     */
    val inAppPurchaseRewardConfig: PlaytimeInAppPurchaseRewardConfig?,
    /**
     * Seconds until the next level.
     */
    val secondsToNextLevel: Int?,
    /**
     * Configuration for Cost Per Action (CPA) events.
     */
    val cpaConfig: PlaytimeCPAConfig?,
)
