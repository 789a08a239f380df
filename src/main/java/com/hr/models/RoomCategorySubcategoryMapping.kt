/*
 * Links one directory category with its subcategories, and each subcategory also stores its own
 * category.
 */
package com.hr.models

data class RoomCategorySubcategoryMapping(
    val category: RoomDirectoryCategory,
    val subcategories: List<RoomDirectorySubcategory>
)
