/*
 * Shared type for inbox inventory rows, each of which reports an integer itemViewType.
 */
package com.hr.inbox

interface InboxInventoryDisplayItem {
    val itemViewType: Int
}
