/*
 * Declares what the host must give the shop feature: three bridges and a billing manager.
 * ShopFeatureComponent.init receives it.
 */
package com.valritix.android.featureshop.di

import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.hr.iap.BillingManager

interface ShopFeatureDependencies {
    fun localUserBridge(): LocalUserBridge
    fun billingManager(): BillingManager
    fun gameBridge(): GameBridge
    fun shopBridge(): ShopBridge
}
