/*
 * Reports a purchase outcome: success carries the game item, failure carries nothing.
 */
package com.hr.shop.marketplace.alllistings.details

import com.hr.models.GameItem

sealed class PurchaseResult {
    data class Success(val gameItem: GameItem) : PurchaseResult()
    object Failure : PurchaseResult()
}
