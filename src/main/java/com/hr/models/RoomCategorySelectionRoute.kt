/*
 * Route to category selection, optionally carrying the current subcategory, which defaults to
 * null.
 */
package com.hr.models

data class RoomCategorySelectionRoute(val currentSubcategory: String? = null): AppRoute()
