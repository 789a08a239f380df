/*
 * Tells DiffUtil how two snapshots of search rows relate. Two rows are the same item when their
 * ids are equal. A matched row is unchanged when the models are equal by equals, which data
 * classes such as HeaderSearchResultViewModel compare field by field.
 */
package com.valritix.android.directory.search

import androidx.recyclerview.widget.DiffUtil

class RoomSearchDiffCallback(
    private val oldList: List<BaseRoomSearchViewModel>,
    private val newList: List<BaseRoomSearchViewModel>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldModel = oldList[oldItemPosition]
        val newModel = newList[newItemPosition]
        // The row type is not checked, so rows of different kinds with equal ids count as the same
        // item.
        return oldModel.id == newModel.id
    }

    override fun getOldListSize(): Int {
        return oldList.count()
    }

    override fun getNewListSize(): Int {
        return newList.count()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldModel = oldList[oldItemPosition]
        val newModel = newList[newItemPosition]

        return oldModel == newModel
    }
}
