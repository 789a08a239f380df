/*
 * Single shared vault entry for the cash shop, with view type 3.
 */
package com.hr.cash

object Vault : CashShopDisplayItem {
  override val viewType: Int
    get() = 3
}
