/*
 * Suspending loader for the cash shop; it may return null.
 */
package com.hr.shop.cash

import com.hr.models.shop.CashShop

interface CashShopService {
    suspend fun fetchCashShop(): CashShop?
}
