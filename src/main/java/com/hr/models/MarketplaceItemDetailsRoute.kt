/*
 * Route to a marketplace item's details; it passes needsAuth = true to AppRoute.
 */
package com.hr.models

data class MarketplaceItemDetailsRoute(val item: GameItem): AppRoute(needsAuth = true)
