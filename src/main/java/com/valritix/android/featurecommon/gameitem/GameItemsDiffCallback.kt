/*
 * Tells DiffUtil how to compare two snapshots of game item lists, so a RecyclerView adapter can
 * apply only the changes between them.
 */
package com.valritix.android.featurecommon.gameitem

import androidx.recyclerview.widget.DiffUtil
import com.valritix.android.jmodel.inbox.model.GameItemModel

class GameItemsDiffCallback(
    private val oldList: List<GameItemModel>,
    private val newList: List<GameItemModel>
) : DiffUtil.Callback() {

    /**
     * Identity is the gameItemId alone. Full equality in areContentsTheSame then decides whether a
     * matched item needs rebinding.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].gameItemId == newList[newItemPosition].gameItemId

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

}
