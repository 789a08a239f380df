package com.hr.sellItems

/**
 * An item cell's margins in pixels, as the pickers' item decorations apply them.
 */
data class ItemMargin(val left: Int, val right: Int, val top: Int, val bottom: Int)
