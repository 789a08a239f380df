package com.valritix.android.featureshop.cash.iap

import com.hr.extensions.toShoppableGameItem
import com.hr.models.GameItem
import com.hr.models.shop.IapItem

/**
 * Builds the full reward list for one IAP item, with the price converted to a game item placed
 * first, then additional rewards, then bonus rewards. Empty reward lists add nothing.
 */
private fun getAllRewards(iapItem: IapItem) : List<GameItem> {
    val items = arrayListOf<GameItem>(iapItem.price.toShoppableGameItem())
    items.addAll(iapItem.additionalRewards)
    items.addAll(iapItem.bonusRewards)
    return items
}
