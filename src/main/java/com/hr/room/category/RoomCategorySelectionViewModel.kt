/*
 * Builds and updates the state for a screen where the user picks a room subcategory. Each public
 * call wraps its argument in an Input and passes it to input(), and handleInput routes that Input
 * to a flow that emits one new State derived from the current state. Init fills the item list from
 * the room service, selection rewrites the isSelected flags, and going back only raises a flag.
 */
package com.hr.room.category

import com.hr.log.DebugLogger
import com.hr.models.RoomDirectorySubcategory
import com.hr.room.RoomService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RoomCategorySelectionViewModel(
  private val logger: DebugLogger,
  private val roomService: RoomService,
) : Mvi<RoomCategorySelectionViewModel.Input, RoomCategorySelectionViewModel.State>(State()) {

  fun init(currentSubcategory: String?): Boolean {
    return input(Input.Init(currentSubcategory))
  }

  fun subcategorySelected(
    subcategoryDisplayItem: RoomCategoryDisplayItem.SubcategoryDisplayItem
  ): Boolean {
    return input(Input.SubcategorySelected(subcategoryDisplayItem))
  }

  fun goBack(): Boolean {
    return input(Input.GoBack)
  }

  override fun handleInput(input: Input): Flow<State> {
    return when (input) {
      is Input.Init -> doInit(input.currentSubcategory)
      is Input.SubcategorySelected -> doSelectSubcategory(input.subcategoryDisplayItem)
      Input.GoBack -> handleBack()
    }
  }

  private fun handleBack() = flow {
    // No handler here resets shouldGoBack, so once set it stays true in later states.
    emit(state.copy(shouldGoBack = true))
  }

  private fun doSelectSubcategory(
    subcategoryDisplayItem: RoomCategoryDisplayItem.SubcategoryDisplayItem
  ) = flow {
    val newState = state.selectSubcategory(subcategoryDisplayItem)
    emit(newState)
  }

  private fun doInit(currentSubcategory: String?) = flow {
    val displayItems = mutableListOf<RoomCategoryDisplayItem>()

    // If the fetch throws or returns no mappings, displayItems stays empty and a state with an
    // empty item list is still emitted.
    runCatching { roomService.fetchRoomCategoryMappings() }
      .getOrNull()
      ?.mappings?.also { mappings ->
        mappings.forEachIndexed { categoryIndex, categoryMapping ->
          displayItems.add(RoomCategoryDisplayItem.CategoryDisplayItem(categoryMapping.category))
          // Each category header is followed by its own subcategories. When a current key is given
          // but matches no subcategory, nothing is selected.
          categoryMapping.subcategories.forEachIndexed { subcIndex, subcategory ->
            val isSelected = if (currentSubcategory == null) {
              // if currentSubcategory is null: first category, first subcategory is selected
              categoryIndex == 0 && subcIndex == 0
            } else {
              // if currentSubcategory is not null: its subcategory is selected
              currentSubcategory == subcategory.key
            }

            // The natural order of subcategories in RoomCategoryMapping is Top Left -> Top Right ->
            // Bottom Left -> Bottom Right
            val gridPosition = RoomCategoryDisplayItem.GridPosition.from2x2GridIndex(subcIndex)

            displayItems.add(
              RoomCategoryDisplayItem.SubcategoryDisplayItem(
                subcategory,
                isSelected,
                gridPosition
              )
            )
          }
        }
      }

    // selectedItem is not changed here; only selectSubcategory sets it.
    val newState = state.copy(items = displayItems)
    emit(newState)
  }

  sealed class Input {
    data class Init(val currentSubcategory: String?) : Input()
    data class SubcategorySelected(
      val subcategoryDisplayItem: RoomCategoryDisplayItem.SubcategoryDisplayItem
    ) : Input()

    object GoBack : Input()
  }

  data class State(
    val items: List<RoomCategoryDisplayItem> = emptyList(),
    val selectedItem: RoomDirectorySubcategory? = null,
    val shouldGoBack: Boolean = false,
  ) {
    fun selectSubcategory(
      subcategoryDisplayItem: RoomCategoryDisplayItem.SubcategoryDisplayItem
    ): State {
      // Look through all items, replace the previously selected item with a copy without
      // selection
      // and replace current selected item with a copy with selection. For non-subcategory items
      // we simply return them as they are.
      val newItems = items.map { item ->
        if (item is RoomCategoryDisplayItem.SubcategoryDisplayItem) {
          // Matching by key clears the previously selected cell and marks every cell that shares
          // the chosen key. For example, with keys a, b, c, choosing b gives false, true, false.
          item.copy(isSelected = item.subcategory.key == subcategoryDisplayItem.subcategory.key)
        } else {
          item
        }
      }

      return copy(
        items = newItems,
        selectedItem = subcategoryDisplayItem.subcategory,
      )
    }
  }
}
