/*
 * Binds outfit inspector display items into list rows showing a clothing image, a rarity-styled
 * background and name, an optional badge, an account-bound icon and a shop link. The adapter
 * inflates one view holder per row and hands each item to the holder's bind, which reads
 * everything from the item's clothingItem and links. Taps go out through the two constructor
 * callbacks: the background calls onItemClicked, the shop link calls onItemShopClicked.
 */
package com.valritix.android.outfitinspector

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.OutfitInspectorItemViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.hr.models.ClothingBridgeImage
import com.hr.models.GameItemId
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.hr.outfitinspector.OutfitInspectorDisplayItem
import com.hr.ui.RarityItemBackground
import com.pz.life.android.R

/**
 * As a data class, equals and hashCode compare the two callback references.
 */
data class OutfitInspectorAdapter(val onItemClicked: (item: OutfitInspectorDisplayItem) -> Unit, val onItemShopClicked: (item: OutfitInspectorDisplayItem) -> Unit) :
    BaseAdapter<OutfitInspectorDisplayItem, OutfitInspectorAdapter.OutfitItemViewHolder>() {

    override fun onBindViewHolder(item: OutfitInspectorDisplayItem, holder: OutfitItemViewHolder, position: Int) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutfitItemViewHolder =
        OutfitItemViewHolder(inflate(R.layout.outfit_inspector_item_view_holder, parent))

    /**
     * Declared inner so bind can reach the adapter's two callbacks.
     */
    inner class OutfitItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

            // Created once per holder and reused each time the recycled row is rebound.
            private val binding = OutfitInspectorItemViewHolderBinding.bind(containerView)

        fun bind(item: OutfitInspectorDisplayItem) {
                binding.itemImage.load(
                    ClothingBridgeImage(
                        GameItemId(item.clothingItem.id.value),
                        isFront = item.clothingItem.isFront
                    )
                )

            // Read once and reused for the background, the badge and the name color.
            val rarity = item.clothingItem.shoppable.attributes.rarity
            setupRarity(rarity)
            setupBadge(item.clothingItem.itemMetadata, rarity)

            binding.itemName.text = item.clothingItem.shoppable.name.value
            binding.itemName.setTextColor(rarity.itemNameColor(containerView.context))
            binding.showShopLink.isVisible = item.links.isNotEmpty()
            binding.itemAccountBoundIcon.isVisible = item.clothingItem.displayAccountBound.value

            // The listener is attached only when links has at least one entry; that entry is
            // unused and the click passes the whole item.
            item.links.firstOrNull()?.let {
                binding.showShopLink.setOnThrottledClickListener {
                    onItemShopClicked(item)
                }
            }

            binding.itemBackground.setOnThrottledClickListener {
                    onItemClicked(item)
            }
        }

        private fun setupRarity(rarity: Rarity) {
            binding.itemBackground.setupRarity(rarity)
        }

        private fun setupBadge(metadata: ItemMetadata, rarity: Rarity) {
            // Visibility is set in both branches so a recycled row that showed a badge hides it
            // for an item whose metadata is NULL.
            if (metadata != ItemMetadata.NULL) {
                binding.itemBadge.setBadge(metadata)
                binding.itemBadge.isVisible = true
            } else {
                binding.itemBadge.isVisible = false
            }
        }
    }
}
