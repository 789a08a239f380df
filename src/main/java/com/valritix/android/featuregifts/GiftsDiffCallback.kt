/*
 * DiffUtil callback over gifts: rows are matched by giftId, and matched rows are then compared as
 * whole models to find changed content.
 */
package com.valritix.android.featuregifts

import androidx.recyclerview.widget.DiffUtil

import com.valritix.android.jmodel.inbox.model.GiftModel

class GiftsDiffCallback(private val oldList: List<GiftModel>, private val newList: List<GiftModel>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldModel = oldList[oldItemPosition]
        val newModel = newList[newItemPosition]

        return oldModel.giftId == newModel.giftId
    }

    /**
     * Same giftId with unequal models is reported as a change, so the row is rebound in place
     * rather than removed and inserted.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
