/*
 * Provides a PlayStoreIapPriceSource built around the billing manager from CommonModule.
 */
package com.hr.iap

import com.valritix.android.CommonModule
import life.shank.NewProvider0
import life.shank.newProvider

object IapModule {
    val iapPriceSource: NewProvider0<PlayStoreIapPriceSource> = newProvider {
        PlayStoreIapPriceSource(CommonModule.billingManager())
    }
}
