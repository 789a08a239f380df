/*
 * Cash-shop entry listing in-app sales, with view type 0.
 */
package com.hr.cash

import com.hr.models.IapSale

data class Sales(val sales: List<IapSale>) : CashShopDisplayItem {
  override val viewType: Int
    get() = 0

  companion object
}
