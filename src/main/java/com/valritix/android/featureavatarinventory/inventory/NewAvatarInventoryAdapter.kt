/*
 * Shows avatar inventory items in a RecyclerView list. Each row inflates a closet item binding and
 * draws the clothing with its equipped, rarity and locked flags. Taps are forwarded to the click
 * callback given to the adapter, along with the bound position. Long presses go to the long-press
 * callback, and every view holder the adapter creates shares both callbacks.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ClosetItemViewHolderBinding
import com.hr.avatar.AvatarInventoryDisplayItem

/**
 * Rows are keyed on clothing id. Contents count as equal when id, isEquipped, activePalette and
 * starred all match, so an item whose only change is showRarity or isLocked is treated as
 * unchanged by the diff.
 */
class NewAvatarInventoryAdapter(
    private val onItemClickListener: (AvatarInventoryDisplayItem, Int) -> Unit,
    private val onItemLongPress: (AvatarInventoryDisplayItem) -> Unit
) : BaseAdapter<AvatarInventoryDisplayItem, NewAvatarInventoryAdapter.AvatarInventoryViewHolder>(
    diffCallback(
        areItemsTheSame = { old, new -> old.clothing.id == new.clothing.id },
        areContentsTheSame = { old, new ->
            old.clothing.id == new.clothing.id
                    && old.isEquipped == new.isEquipped
                    && old.clothing.activePalette == new.clothing.activePalette
                    && old.clothing.starred == new.clothing.starred
        }
    )
) {

    override fun onBindViewHolder(
        item: AvatarInventoryDisplayItem,
        holder: AvatarInventoryViewHolder,
        position: Int
    ) {
        holder.bind(item, position)
    }

    // attachToRoot is false because RecyclerView adds the row view itself, and each new holder
    // gets the adapter's two callbacks.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) =
        AvatarInventoryViewHolder(
            ClosetItemViewHolderBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            ),
            onItemClickListener,
            onItemLongPress
        )

    class AvatarInventoryViewHolder(
        private val binding: ClosetItemViewHolderBinding,
        private val onItemClickListener: (AvatarInventoryDisplayItem, Int) -> Unit,
        private val onItemLongPress: (AvatarInventoryDisplayItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        // Holders are recycled, so the view setup and both listeners are replaced on every bind.
        // The lambdas capture this item and the position passed in here.
        fun bind(item: AvatarInventoryDisplayItem, position: Int) {
            binding.root.setup(
                binding = binding,
                clothing = item.clothing,
                isEquipped = item.isEquipped,
                showDetails = item.showRarity,
                isLocked = item.isLocked
            )

            // Returning true marks the long press as handled, so the view does not also fire its
            // click listener for the same touch.
            binding.root.setOnLongClickListener {
                onItemLongPress(item)
                true
            }
            binding.root.setOnThrottledClickListener {
                onItemClickListener(item, position)
            }
        }
    }

}
