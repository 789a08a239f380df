/*
 * An inventory display item with no data, using view type 7.
 */
package com.hr.inbox

object EmptyGoldBarsDisplayItem : InboxInventoryDisplayItem {
    override val itemViewType: Int get() = 7
}
