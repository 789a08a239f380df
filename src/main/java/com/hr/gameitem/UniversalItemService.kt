/*
 * Declares a synchronous lookup that maps a game item to its universal view.
 */
package com.hr.gameitem

import com.hr.models.GameItem
import com.hr.models.UniversalItemView

interface UniversalItemService {
    fun getUniversalItemView(gameItem: GameItem): UniversalItemView
}
