/*
 * Cash-shop entry listing in-app purchase items, with view type 1.
 */
package com.hr.cash

import com.hr.models.shop.IapItem

data class Gold(val inAppPurchases: List<IapItem>) : CashShopDisplayItem {
  override val viewType: Int
    get() = 1

  companion object
}
