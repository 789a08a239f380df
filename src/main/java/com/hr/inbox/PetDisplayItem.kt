/*
 * Inventory row for a pet and whether it is selectable, with view type 5.
 */
package com.hr.inbox

import com.hr.models.Pet

data class PetDisplayItem(val pet: Pet, val isSelectable: Boolean) : InboxInventoryDisplayItem {
    companion object;

    override val itemViewType: Int
        get() = 5
}
