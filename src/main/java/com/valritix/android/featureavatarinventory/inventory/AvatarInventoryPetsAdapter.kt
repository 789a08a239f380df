/*
 * Lists pet display items in a RecyclerView and forwards taps and long presses to the two
 * callbacks given to the adapter, which passes them to every holder it creates.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ClosetItemViewHolderBinding
import com.hr.avatar.AvatarInventoryPetDisplayItem

/**
 * Rows match when their pets share an id and are redrawn only when the whole display item differs,
 * so a changed pet updates its row in place.
 */
class AvatarInventoryPetsAdapter(
    private val onItemClicked: (AvatarInventoryPetDisplayItem) -> Unit,
    private val onItemLongClicked: (AvatarInventoryPetDisplayItem) -> Unit
) : BaseAdapter<AvatarInventoryPetDisplayItem, AvatarInventoryPetsAdapter.ViewHolder>(
    diffCallback(
        areItemsTheSame = { a, b -> a.pet.id == b.pet.id },
        areContentsTheSame = { a, b -> a == b }
    )
) {
    override fun onBindViewHolder(item: AvatarInventoryPetDisplayItem, holder: ViewHolder, position: Int) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ClosetItemViewHolderBinding.inflate(parent.layoutInflater, parent, false)
        return ViewHolder(binding, onItemClicked, onItemLongClicked)
    }

    class ViewHolder(
        private val binding: ClosetItemViewHolderBinding,
        private val onItemClicked: (AvatarInventoryPetDisplayItem) -> Unit,
        private val onItemLongClicked: (AvatarInventoryPetDisplayItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are reset on each bind so a recycled holder reports the item it now shows.
         */
        fun bind(item: AvatarInventoryPetDisplayItem) {
            binding.root.setup(binding, item.pet, true)

            binding.root.setOnThrottledClickListener { onItemClicked(item) }
            binding.root.setOnLongClickListener {
                onItemLongClicked(item)
                // Returning true marks the long press handled, so no click follows it.
                return@setOnLongClickListener true
            }
        }
    }
}
