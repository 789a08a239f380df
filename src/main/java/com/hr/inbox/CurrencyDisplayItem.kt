/*
 * An inventory display item wrapping a currency GameItem, with view type 6.
 */
package com.hr.inbox

import com.hr.models.GameItem

data class CurrencyDisplayItem(
    val currency: GameItem,
    private val isSelectable: Boolean
) : InboxInventoryDisplayItem {
    override val itemViewType: Int get() = 6

    companion object
}
