/*
 * Directory item holding the category picker's entries under one fixed id.
 */
package com.valritix.android.directory

data class RoomCategoryPickerViewModel(val categories: List<RoomCategoryPickerItemViewModel>) : DirectoryItemViewModel {
    override val id: String = "room-category-picker"

    companion object
}
