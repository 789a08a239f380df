/*
 * An inventory display item wrapping an Emote, with view type 4.
 */
package com.hr.inbox

import com.hr.models.Emote

data class EmoteDisplayItem(
    val emote: Emote,
    val isSelectable: Boolean
) : InboxInventoryDisplayItem {
    override val itemViewType: Int get() = 4

    companion object
}
