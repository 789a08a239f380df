/*
 * Pairs an in-app product ID with a sale ID as one cached value.
 */
package com.hr.models.purchase

import com.hr.models.IapId
import com.hr.models.SaleId

data class CachedIapSale(
    val iapId: IapId,
    val saleId: SaleId
)
