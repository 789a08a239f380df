/*
 * Tells DiffUtil how two snapshots of inbox rows differ, matching rows by id and then checking
 * their content.
 */
package com.valritix.android.inbox.activity

import androidx.recyclerview.widget.DiffUtil

class ActivityDiffCallback(
    private val oldList: List<ActivityViewModel>,
    private val newList: List<ActivityViewModel>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Rows with equal ids count as the same item, so they are updated or moved, not
        // reinserted.
        return oldItem.getId() == newItem.getId()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // shouldShowDivider sits outside the data-class constructor, so equals ignores it;
        // comparing it here makes a divider change rebind the row.
        return oldItem == newItem && oldItem.shouldShowDivider == newItem.shouldShowDivider
    }
}
