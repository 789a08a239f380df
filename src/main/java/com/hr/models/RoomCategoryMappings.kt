/*
 * Holds the full list of category-to-subcategories mappings.
 */
package com.hr.models

data class RoomCategoryMappings(
    val mappings: List<RoomCategorySubcategoryMapping>
)
