/*
 * Route to list a shoppable game item; it passes needsAuth = true to AppRoute.
 */
package com.hr.models

data class MarketplaceListItemRoute(val gameItem: ShoppableGameItem) : AppRoute(needsAuth = true)
