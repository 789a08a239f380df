/*
 * Suspending check of whether a possibly null price is affordable.
 */
package com.hr.wallet

import com.hr.models.Price

interface WalletService {
    suspend fun canAfford(price: Price?): Boolean
}
