package com.valritix.android.featureshop.gacha

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.models.Price

/**
 * @param price Price of one spin
 *
 * Return the maximum number of paid spins a user can afford at the given price
 */
internal suspend fun paidSpinCount(price: Price): Int =
    BridgeModule.localUserBridge().getCurrencyAmount(price.currency, price.customCurrencyId).value / price.amount.coerceAtLeast(1)
