/*
 * Tells DiffUtil how two member lists differ: rows match when their user ids match and are
 * unchanged only when the models are equal, so a new rank for the same user becomes an update
 * rather than a remove and insert.
 */
package com.valritix.android.featurecrew.members.list

import androidx.recyclerview.widget.DiffUtil
import com.valritix.android.jmodel.crew.model.CrewMemberModel

class CrewMembersDiffCallback(private val oldList: List<CrewMemberModel>,
                              private val newList: List<CrewMemberModel>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].user.userId == newList[newItemPosition].user.userId

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
}
