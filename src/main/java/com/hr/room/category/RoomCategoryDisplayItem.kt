/*
 * Models the entries of a category picker: a category header spanning 2 columns with view type 0,
 * and subcategory cells spanning 1 with view type 1. Each cell records its corner in a repeating
 * 2x2 grid.
 */
package com.hr.room.category

import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectorySubcategory

sealed class RoomCategoryDisplayItem {
  abstract val span: Int
  abstract val viewType: Int

  data class CategoryDisplayItem(
    val category: RoomDirectoryCategory
  ) : RoomCategoryDisplayItem() {
    override val span: Int = 2
    override val viewType: Int = 0

    companion object
  }

  data class SubcategoryDisplayItem(
    val subcategory: RoomDirectorySubcategory,
    val isSelected: Boolean,
    val gridPosition: GridPosition,
  ) : RoomCategoryDisplayItem() {
    override val span: Int = 1
    override val viewType: Int = 1

    companion object
  }

  enum class GridPosition {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight;

    companion object {
      fun from2x2GridIndex(order: Int): GridPosition {
        val values = values()
        // Wraps every four indices, so index 5 gives 5 % 4 = 1, which is TopRight.
        return values[order % values.size]
      }
    }
  }

}
