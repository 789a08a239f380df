/*
 * Wraps a clothing entry for an inbox inventory list, reporting view type 2.
 */
package com.hr.inbox

import com.hr.models.Clothing

data class ClothingDisplayItem(val clothing: Clothing, val isSelectable: Boolean) : InboxInventoryDisplayItem {
    override val itemViewType: Int
        get() = 2

    companion object
}
