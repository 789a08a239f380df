/*
 * DiffUtil callback over feed items that uses equals for both the identity check and the content
 * check.
 */
package com.valritix.android.featurecommon.feed

import androidx.recyclerview.widget.DiffUtil

class PostsDiffCallback(private val oldList: List<FeedExploreViewModel>, private val newList: List<FeedExploreViewModel>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * FeedAddNewPostViewModel compares by identity, so a freshly mapped one never matches the old
     * one and is treated as removed and re-inserted; post items match when their PostModel is
     * equal.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
