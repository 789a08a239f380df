/*
 * Sealed rows for the boost item list: a description with view type 0 and span 4, and a game item
 * with view type 1 and span 1, so a description is four times as wide as an item.
 */
package com.valritix.android.featureroom.events.boost

import com.valritix.android.jmodel.inbox.model.GameItemModel

sealed class EventBoostDisplayItem {
    abstract val itemViewType: Int
    abstract val itemSpan: Int

    data class EventBoostDescription(val text: String) : EventBoostDisplayItem() {
        override val itemViewType: Int
            get() = 0
        override val itemSpan: Int
            get() = 4

        companion object
    }
    data class EventBoostItem(val gameItem: GameItemModel) : EventBoostDisplayItem() {
        override val itemViewType: Int
            get() = 1
        override val itemSpan: Int
            get() = 1

        companion object
    }
}
