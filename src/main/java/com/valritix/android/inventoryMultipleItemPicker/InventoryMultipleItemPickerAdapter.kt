package com.valritix.android.inventoryMultipleItemPicker

import com.hr.sellItems.DisplayOwnedItem
import com.valritix.android.inventoryItemPicker.InventoryItemPickerAdapter

/** The multiple-item picker's grid: the picker's cells, four to a row. */
class InventoryMultipleItemPickerAdapter(onItemSelected: (DisplayOwnedItem) -> Unit) :
    InventoryItemPickerAdapter(4, onItemSelected)
