/*
 * Inventory hint row that shows a Strings text, with view type 1.
 */
package com.hr.inbox

import com.hr.models.strings.Strings

data class HintDisplayItem(val hintText: Strings) : InboxInventoryDisplayItem {
    companion object;

    override val itemViewType: Int
        get() = 1
}
