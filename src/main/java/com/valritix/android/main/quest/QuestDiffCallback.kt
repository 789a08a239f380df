/*
 * Compares two quest lists for DiffUtil: rows count as the same quest when their questIds match,
 * and as unchanged only when the whole QuestItems are equal.
 */
package com.valritix.android.main.quest

import androidx.recyclerview.widget.DiffUtil

class QuestDiffCallback(
    private val oldList: List<QuestItem>,
    private val newList: List<QuestItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.quest.questId == new.quest.questId
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on QuestItem's equals; any mismatch makes RecyclerView rebind that row.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
