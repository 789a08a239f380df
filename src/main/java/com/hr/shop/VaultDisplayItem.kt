/*
 * Closed set of rows for a vault list: sell and purchase rows carry a cash-shop item and an
 * amount, and hint rows carry text.
 */
package com.hr.shop

import com.hr.models.shop.CashShopItem
import com.hr.models.strings.Strings

sealed class VaultDisplayItem {
    /**
     * Defaults are 0 for purchase, 1 for sell and 2 for hint rows, though callers may pass other
     * values.
     */
    abstract val viewType: Int

    data class VaultSellItem(val item: CashShopItem, val availableAmount: Int, override val viewType: Int = 1) :
        VaultDisplayItem() {
        companion object
    }

    data class VaultPurchaseItem(val item: CashShopItem, val availableAmount: Int, override val viewType: Int = 0) :
        VaultDisplayItem() {
        companion object
    }

    data class VaultHintItem(val text: Strings, override val viewType: Int = 2) : VaultDisplayItem() {
        companion object
    }
}
