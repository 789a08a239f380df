/*
 * Enumerates the three contexts the inventory screen can be shown in: storefront, trade and
 * marketplace.
 */
package com.hr.models.navigation

enum class InventoryScreenMode {
    STOREFRONT,
    TRADE,
    MARKETPLACE
}
