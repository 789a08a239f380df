/*
 * Lets DiffUtil compare two inventory lists position by position, using each view model's
 * data-class equality.
 */
package com.valritix.android.inventory.common

import androidx.recyclerview.widget.DiffUtil

class InventoryDiffCallback(private val oldList: List<BaseInventoryViewModel>, private val newList: List<BaseInventoryViewModel>)
    : DiffUtil.Callback() {

    /**
     * Identity and contents share one equality check, so an edited item counts as removed and
     * reinserted, not changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
}
