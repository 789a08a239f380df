/*
 * Route to the inventory screen that carries the screen mode, which data-class equality compares.
 */
package com.hr.models

import com.hr.models.navigation.InventoryScreenMode

data class Inventory2Route(val mode: InventoryScreenMode) : AppRoute()
