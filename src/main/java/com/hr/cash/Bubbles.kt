/*
 * Cash-shop entry holding shop items, told apart by view type 2.
 */
package com.hr.cash

import com.hr.models.shop.CashShopItem

data class Bubbles(val items: List<CashShopItem>) : CashShopDisplayItem {
  override val viewType: Int
    get() = 2

  companion object
}
