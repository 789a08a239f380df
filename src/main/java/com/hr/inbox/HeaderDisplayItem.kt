/*
 * Inventory header row that shows a Strings title, with view type 0.
 */
package com.hr.inbox

import com.hr.models.strings.Strings

data class HeaderDisplayItem(val header: Strings) : InboxInventoryDisplayItem {
    companion object;

    override val itemViewType: Int
        get() = 0
}
