/*
 * Compares two arrays of furniture models for DiffUtil: items count as the same when their
 * descriptorId values match, and their contents count as unchanged when the models are equal.
 */
package com.valritix.android.featureroom.designmode

import androidx.recyclerview.widget.DiffUtil

import com.valritix.android.jmodel.closet.model.FurnitureModel

class FurnitureDiffCallback(
    private val oldList : Array<FurnitureModel>,
    private val newList: Array<FurnitureModel>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.descriptorId == newItem.descriptorId
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame already matched, so any difference
     * under equals is reported as a change to that item.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]

}
