package com.hr.models.shop

import com.hr.models.GameItem
import com.hr.models.Price

/**
 * An item sold for currency in the cash shop, with the icon it shows.
 */
data class CashShopItem(
    val item: GameItem,
    val cost: Price,
    val iconUrl: String,
)
