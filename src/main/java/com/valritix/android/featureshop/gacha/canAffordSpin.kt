/*
 * Asks the local user bridge whether the user can afford the given spin price.
 */
package com.valritix.android.featureshop.gacha

import com.valritix.android.bridge.BridgeModule
import com.hr.models.Price

internal suspend fun canAffordSpin(spinPrice: Price): Boolean =
    BridgeModule.localUserBridge().canAfford(spinPrice)
