/*
 * Enumerates which inventory items a filter keeps, such as tradable, sellable or starred ones.
 */
package com.hr.models.inventory

enum class InventoryFilter {
    IncludeAll,
    IncludeAllExceptDefault,
    IncludeTradable,
    IncludeEvent,
    IncludeAccountBound,
    IncludeSellable,
    IncludeStarred
}
