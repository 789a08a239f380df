/*
 * Implements GameItemService starring by passing the item and flag straight to
 * ShopBridge.starItem.
 */
package com.valritix.android.bridge

import com.hr.gameitem.GameItemService
import com.hr.models.GameItem

class GameItemServiceImpl(private val shopBridge: ShopBridge) : GameItemService {
    override suspend fun starItem(item: GameItem, starred: Boolean) {
        shopBridge.starItem(item, starred)
    }
}
