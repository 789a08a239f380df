/*
 * Inventory row for a furniture item and whether it is selectable, with view type 3.
 */
package com.hr.inbox

import com.hr.models.Furniture

data class FurnitureDisplayItem(val furniture: Furniture, val isSelectable: Boolean) : InboxInventoryDisplayItem {
    companion object;

    override val itemViewType: Int
        get() = 3
}
