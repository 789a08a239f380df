/*
 * Outcome of a gold purchase, with its rewards, USD amount and any error.
 */
package com.hr.sales

import com.hr.models.GameItem

data class PurchaseGoldResult(
    val success: Boolean,
    val rewards: List<GameItem>,
    val usdAmount: Int,
    val error: Throwable? = null,
)
