/*
 * Common type for cash-shop entries; viewType tells each entry kind apart.
 */
package com.hr.cash

interface CashShopDisplayItem {
  val viewType: Int
}
