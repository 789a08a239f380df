package com.hr.models.shop

import com.hr.models.IapSale

/**
 * The cash shop's pages: sales, gold purchases, bubble offers and the vault's items.
 */
data class CashShop(
    val sales: List<IapSale>,
    val gold: List<IapItem>,
    val bubbles: List<CashShopItem>,
    val vault: List<CashShopItem>,
)
