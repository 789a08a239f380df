/*
 * Fills the clothing grid with the owned items and marks the ones that are equipped. Each cell
 * works out its equipped state when it is bound and keeps that state in its click handler. So when
 * the equipped set changes, the affected positions are rebound through a payload. Owned items
 * change in two ways. `setOwnedItems` runs a DiffUtil pass keyed on descriptorId.
 * `refreshOwnedItems` swaps the list and rebinds an index range.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ClosetItemViewHolderBinding
import com.valritix.android.jmodel.closet.model.ClothingModel
import org.cocos2dx.lib.R

/**
 * Clicks report the item, its equipped state as of the last bind, and its adapter position. Long
 * presses report only the item.
 */
class AvatarInventoryAdapter(
    private var equippedItems: Array<ClothingModel>,
    private val showRarity: Boolean, // Whether or not to show the rarity of items in the grid view.
    private val onItemClickListener: (clothingItem: ClothingModel, isEquipped: Boolean, itemIndex: Int) -> Unit,
    private val onItemLongPress: (clothingItem: ClothingModel) -> Unit
) : RecyclerView.Adapter<AvatarInventoryAdapter.ClosetItemViewHolder>() {

    /**
     * Starts empty, so the grid shows no cells until `setOwnedItems` or `refreshOwnedItems` is
     * called.
     */
    private var ownedItems = emptyList<ClothingModel>()
    inner class ClosetItemViewHolder(private val binding: ClosetItemViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(clothingModel: ClothingModel, position: Int) = with(binding) {
            // Computed once per bind and captured in the click lambda below. A stale value stays
            // until this cell is rebound.
            val equipped = isItemEquipped(clothingModel)
            root.setup(binding, clothingModel, equipped, showRarity)

            // Only position 0 gets the first-cell tag. Every other bind clears the tag, so a
            // recycled first cell doesn't keep it.
            if (position == 0) closetItemRoot.tag =
                resources().getString(R.string.view_tag_closet_first_item_cell)
            else closetItemRoot.tag = ""

            closetItemRoot.setOnLongClickListener {
                onItemLongPress(clothingModel)
                // Returning true consumes the long press, so the click listener doesn't also fire
                // for it.
                true
            }

            closetItemRoot.setOnThrottledClickListener {
                // The position is captured at bind time. If items shift without a rebind, the
                // click reports the old index.
                onItemClickListener(clothingModel, equipped, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClosetItemViewHolder {
        val binding = ClosetItemViewHolderBinding.inflate(parent.layoutInflater, parent, false)
        return ClosetItemViewHolder(binding)
    }

    override fun getItemCount() = ownedItems.size

    override fun onBindViewHolder(holderAvatar: ClosetItemViewHolder, position: Int) {
        holderAvatar.bind(ownedItems[position], position)
    }

    override fun onBindViewHolder(
        holderAvatar: ClosetItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            // No payload means a full bind: the base implementation forwards to the two-argument
            // overload.
            payloads.isEmpty() -> super.onBindViewHolder(holderAvatar, position, payloads)
            // The background payload performs the same full bind. A payload other than these is
            // ignored and leaves the cell as it was.
            payloads[0] == PAYLOAD_BACKGROUND_CHANGE -> holderAvatar.bind(
                ownedItems[position],
                position
            )
        }
    }

    fun isItemEquipped(clothingModel: ClothingModel): Boolean {
        // Array membership uses ClothingModel's equals, so a copy that compares equal also counts
        // as equipped.
        return clothingModel in equippedItems
    }

    //region Refresh Items
    fun setOwnedItems(ownedItems: List<ClothingModel>) {
        // Items are matched by descriptorId and compared by equals against the list currently
        // held, before it is replaced.
        val diffResult = DiffUtil.calculateDiff(AvatarInventoryDiffCallback(this.ownedItems, ownedItems))
        diffResult.dispatchUpdatesTo(this)
        this.ownedItems = ownedItems
    }

    fun refreshEquippedItems(
        currentlyEquipped: Array<ClothingModel>,
        updatedItemIndex: Int,
        removedItemIndex: Int
    ) {
        equippedItems = currentlyEquipped
        // The range is inclusive and ascending. For example, updated 2 and removed 5 rebinds
        // positions 2, 3, 4 and 5. If the updated index is greater than the removed index, the
        // range is empty and nothing is rebound.
        for (position in updatedItemIndex..removedItemIndex) {
            notifyItemChanged(position, PAYLOAD_BACKGROUND_CHANGE)
        }
    }

    fun refreshOwnedItems(
        ownedItems: List<ClothingModel>,
        updatedItemIndex: Int,
        removedItemIndex: Int
    ) {
        this.ownedItems = ownedItems
        for (position in updatedItemIndex..removedItemIndex) {
            // Notifies changes only, never inserts or removes, over the same inclusive range. A
            // change in list size is therefore not reported here.
            notifyItemChanged(position)
        }
    }
    //endregion

    companion object {
        private const val PAYLOAD_BACKGROUND_CHANGE = "payload_background_change"
    }
}
