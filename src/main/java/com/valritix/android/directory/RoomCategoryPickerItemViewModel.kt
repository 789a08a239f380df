/*
 * Pairs a room directory filter with whether it is the current selection.
 */
package com.valritix.android.directory

import com.hr.models.RoomDirectoryFilter

data class RoomCategoryPickerItemViewModel(val filter: RoomDirectoryFilter,
                                            val isSelected: Boolean)
