/*
 * Sells a list of game items in one suspending call, returning a Boolean.
 */
package com.hr.shop.cash

import com.hr.models.GameItem

interface SellItemsService {

    suspend fun sellItems(items: List<GameItem>): Boolean
}
