/*
 * Models each row of the sell-items list in one sealed hierarchy. Headers, category descriptions
 * and dividers each take a span of 4, while each inventory item takes 1. Every kind carries its
 * own view type from 0 to 3 and a string id.
 */
package com.hr.sellItems

import com.hr.models.strings.Strings

sealed class DisplayInventoryItem {
    abstract val id: String
    abstract val span: Int
    abstract val viewType: Int
    open val margin: ItemMargin? = null

    data class CategoryDescription(val text: Strings) : DisplayInventoryItem() {
        /**
         * The id is the text's toString, so two descriptions with equal text get the same id;
         * Header builds its id the same way.
         */
        override val id: String = text.toString()
        override val span: Int = 4
        override val viewType: Int = VIEW_TYPE
        companion object {
            val VIEW_TYPE = 2
        }
    }

    object Divider : DisplayInventoryItem() {
        /**
         * Every divider has this one fixed id.
         */
        override val id: String = "divider"
        private const val SPAN = 4
        val VIEW_TYPE = 3
        override val span: Int = SPAN
        override val viewType: Int = VIEW_TYPE
    }

    data class Header(val text: Strings) : DisplayInventoryItem() {
        override val id: String = text.toString()
        override val span: Int = SPAN
        override val viewType: Int = VIEW_TYPE
        companion object {
            val VIEW_TYPE = 0
            private const val SPAN = 4
        }
    }

    /**
     * Only this kind overrides margin; the id is the wrapped owned item's id.
     */
    data class InventoryItem(val displayOwnedItem: DisplayOwnedItem, val isAvailable: Boolean, override val margin: ItemMargin?) : DisplayInventoryItem() {
        override val id: String = displayOwnedItem.id
        override val span: Int = SPAN
        override val viewType: Int = VIEW_TYPE
        companion object {
            private const val SPAN = 1
            val VIEW_TYPE = 1
        }
    }
}
