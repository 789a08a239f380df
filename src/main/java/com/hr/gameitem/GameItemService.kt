/*
 * Declares a suspending call that stars or unstars a game item.
 */
package com.hr.gameitem

import com.hr.models.GameItem

interface GameItemService {
    suspend fun starItem(gameItem: GameItem, star: Boolean)
}
