/*
 * Compares old and new feed row lists for DiffUtil. Rows count as the same item when their
 * viewType matches, and as unchanged when equals holds.
 */
package com.valritix.android.feed.posts

import androidx.recyclerview.widget.DiffUtil

class FeedPostsDiffCallback(private val oldList: List<FeedPostViewModel>, private val newList: List<FeedPostViewModel>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For example, two RegularPostViewModel rows for different posts both have type 1, so they
        // count as one item whose content changed.
        return oldList[oldItemPosition].viewType == newList[newItemPosition].viewType
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // ComposePostViewModel is not a data class, so a new instance always counts as changed.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
