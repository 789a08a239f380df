/*
 * Contract for asking whether a given game item is starred.
 */
package com.hr.inventory

import com.hr.models.GameItem

interface ItemRepository {
    fun getIsItemStarred(gameItem: GameItem): Boolean
}
