/*
 * Route carrying a sale and its source, always passing true to AppRoute.
 */
package com.hr.models

import com.hr.models.analytics.IapSaleSource

data class CashShopSaleRoute(
    val sale: IapSale,
    val source: IapSaleSource
) : AppRoute(true)
