/*
 * Contract for showing an IAP sale known only by its id.
 */
package com.hr.navigation

import com.hr.models.analytics.IapSaleSource

interface RouterAssistant {
    fun showIapSale(iapSaleId: String, source: IapSaleSource)
}
