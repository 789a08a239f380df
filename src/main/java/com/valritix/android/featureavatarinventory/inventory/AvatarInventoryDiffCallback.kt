/*
 * Lets DiffUtil match clothing items across two lists by descriptorId, then check whether a
 * matched item changed by full equality.
 */
package com.valritix.android.featureavatarinventory.inventory

import androidx.recyclerview.widget.DiffUtil
import com.valritix.android.jmodel.closet.model.ClothingModel

class AvatarInventoryDiffCallback(
    private val oldList: List<ClothingModel>,
    private val newList: List<ClothingModel>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Same descriptorId means the same cell, even if other fields differ.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].descriptorId == newList[newItemPosition].descriptorId

    /**
     * Equal models need no rebind; otherwise DiffUtil reports a change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
