/*
 * Route to the inventory screen, carrying the mode it opens in.
 */
package com.hr.models

import com.hr.models.navigation.InventoryScreenMode

data class InventoryRoute(val mode: InventoryScreenMode): AppRoute()
