/*
 * Tells DiffUtil which old and new storefront tiles are the same tile and whether a tile has
 * changed.
 */
package com.valritix.android.profile.user.storefront

import androidx.recyclerview.widget.DiffUtil

class StorefrontGameItemDiffCallback(
    private val oldList: List<StorefrontViewModel>,
    private val newList: List<StorefrontViewModel>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldViewModel = oldList[oldItemPosition]
        val newViewModel = newList[newItemPosition]
        // Item tiles match by gameItemId and all others by view type alone, so two buy-slot tiles
        // with different currencies match, and data-class equals then marks that tile changed.
        return if (oldViewModel is StorefrontItemViewModel && newViewModel is StorefrontItemViewModel) {
            oldViewModel.gameItemModel.gameItemId == newViewModel.gameItemModel.gameItemId
        } else {
            oldViewModel.viewType == newViewModel.viewType
        }
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
