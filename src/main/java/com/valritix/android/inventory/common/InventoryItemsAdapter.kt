/*
 * Shows an inventory list that mixes header rows with clothing, furniture and emote rows.
 * `setItems` diffs the adapter's private list against the new list and dispatches the changes. It
 * then replaces the list's contents. Each model's `viewType` picks a holder in
 * `onCreateViewHolder`, and `onBindViewHolder` casts the model to the type that holder expects.
 * The three item holders share one layout: each sets the count and name, loads the image just
 * before drawing, sets a rarity badge, sends clicks to the constructor callback, and dims the
 * image when the item is not tradable or none is available.
 */
package com.valritix.android.inventory.common

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pz.life.android.R
import com.valritix.android.commonui.click.ActionRouter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.extensions.iconResource
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.hr.models.ClothingBridgeImage
import com.hr.models.Direction
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItemId
import com.hr.models.StateName
import com.hr.models.UrlImage
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.viewholder_inventory_header.view.*
import kotlinx.android.synthetic.main.viewholder_inventory_item.*
import kotlinx.android.synthetic.main.viewholder_inventory_item.view.*

class InventoryItemsAdapter(
    private val onItemClickListener: (BaseInventoryViewModel) -> Unit
) : RecyclerView.Adapter<InventoryItemsAdapter.BaseInventoryViewHolder>() {

    // Only `setItems` changes this list; it holds the adapter's own copy of the elements it was
    // last given.
    private val items: MutableList<BaseInventoryViewModel> = mutableListOf()

    // Codes 0 to 3 must match the `viewType` values the models report, and any other code throws.
    // Codes 1, 2 and 3 inflate the same item layout and differ only in how they bind.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseInventoryViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(inflate(R.layout.viewholder_inventory_header, parent))
            1 -> ClothingItemViewHolder(inflate(R.layout.viewholder_inventory_item, parent), onItemClickListener)
            2 -> FurnitureItemViewHolder(inflate(R.layout.viewholder_inventory_item, parent), onItemClickListener)
            3 -> EmoteItemViewHolder(inflate(R.layout.viewholder_inventory_item, parent), onItemClickListener)
            else -> throw RuntimeException("Unsupported view type $viewType")
        }
    }

    override fun getItemCount() = items.size

    // Each model's `viewType` must agree with its class: a model reporting 2 that is not a
    // `FurnitureItemViewModel` would fail the cast in `onBindViewHolder` with a
    // `ClassCastException`.
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: BaseInventoryViewHolder, position: Int) {
        // There is no `else` branch because `onCreateViewHolder` only ever creates these four
        // holder types.
        when (holder) {
            is HeaderViewHolder -> holder.bind(items[position] as HeaderViewModel)
            is ClothingItemViewHolder -> holder.bind(items[position] as ClothingItemViewModel)
            is FurnitureItemViewHolder -> holder.bind(items[position] as FurnitureItemViewModel)
            is EmoteItemViewHolder -> holder.bind(items[position] as EmoteItemViewModel)
        }
    }

    fun setItems(items: List<BaseInventoryViewModel>) {
        // `this.items` still holds the old rows here, so the diff compares what is shown with the
        // incoming list.
        val diffResult = DiffUtil.calculateDiff(InventoryDiffCallback(this.items, items))
        diffResult.dispatchUpdatesTo(this)

        // The new elements are copied into the adapter's own list, so later changes to the
        // caller's list do not alter what is shown.
        this.items.clear()
        this.items.addAll(items)
    }

    // Implementing `LayoutContainer` lets synthetic accessors such as `inventoryItemImage` in the
    // pre-draw lambdas resolve through `containerView`.
    abstract class BaseInventoryViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer

    class HeaderViewHolder(itemView: View) : BaseInventoryViewHolder(itemView) {
        fun bind(headerViewModel: HeaderViewModel) {
            containerView.headerText.text = headerViewModel.headerText
        }
    }

    class ClothingItemViewHolder(
        itemView: View,
        private val onItemClickListener: (BaseInventoryViewModel) -> Unit
    ) : BaseInventoryViewHolder(itemView) {
        fun bind(clothingItemViewModel: ClothingItemViewModel) {
            val clothingModel = clothingItemViewModel.clothingModel
            // For example, an `availableAmount()` of 3 gives the label "x3".
            containerView.itemCount.text = "x${clothingModel.availableAmount()}"
            containerView.inventoryItemName.text = clothingModel.descriptor.name
            // The load runs once, just before the view's next draw, after layout has given the
            // view a size.
            containerView.inventoryItemImage.doOnPreDraw {
                inventoryItemImage.load(ClothingBridgeImage(GameItemId(clothingModel.descriptorId)))
            }
            containerView.rarityBadge.setImageResource(
                clothingModel.descriptor.shopAttributes.itemRarity.toRarity().iconResource()
            )
            // The listener is reset on every bind, so a recycled holder reports the model it
            // currently shows. The click goes through both the throttled listener and
            // `ActionRouter.throttle` before reaching the callback.
            containerView.inventoryItemRoot.setOnThrottledClickListener {
                ActionRouter.throttle {
                    onItemClickListener(clothingItemViewModel)
                }
            }

            // The image is dimmed to 0.5 when the item is untradable or has zero or fewer
            // available. The `else` branch restores 1 because recycled holders keep the previous
            // row's alpha.
            if (!clothingModel.descriptor.shopAttributes.tradable || clothingModel.availableAmount() <= 0) {
                containerView.inventoryItemImage.alpha = 0.5f
            } else {
                containerView.inventoryItemImage.alpha = 1f
            }
        }
    }

    class FurnitureItemViewHolder(
        itemView: View,
        private val onItemClickListener: (BaseInventoryViewModel) -> Unit
    ) : BaseInventoryViewHolder(itemView) {
        fun bind(furnitureItemViewModel: FurnitureItemViewModel) {
            val furnitureModel = furnitureItemViewModel.furnitureModel
            containerView.itemCount.text = "x${furnitureModel.availableAmount()}"
            containerView.inventoryItemName.text = furnitureModel.descriptor.name
            containerView.inventoryItemImage.doOnPreDraw {
                inventoryItemImage.load(
                    FurnitureBridgeImage(GameItemId(furnitureModel.descriptorId), Direction.FrontRight, StateName(""))
                )
            }
            // Gold bars hide the rarity badge with `INVISIBLE`, so the badge keeps its space in
            // the layout. Visibility is set on every bind so a recycled holder does not carry over
            // the last state.
            val isGoldBar = furnitureModel.descriptor.type == FurnitureType.FurnitureType_GoldBar
            containerView.rarityBadge.visibility = if (isGoldBar) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            containerView.rarityBadge.setImageResource(
                furnitureModel.descriptor.shopAttributes.itemRarity.toRarity().iconResource()
            )
            containerView.inventoryItemRoot.setOnThrottledClickListener {
                ActionRouter.throttle {
                    onItemClickListener(furnitureItemViewModel)
                }
            }

            // Gold bars are never dimmed: an untradable gold bar with 0 available still gets alpha
            // 1.
            if ((!furnitureModel.descriptor.shopAttributes.tradable || furnitureModel.availableAmount() <= 0) && !isGoldBar) {
                containerView.inventoryItemImage.alpha = 0.5f
            } else {
                containerView.inventoryItemImage.alpha = 1f
            }
        }
    }

    class EmoteItemViewHolder(
        itemView: View,
        private val onItemClickListener: (BaseInventoryViewModel) -> Unit
    ) : BaseInventoryViewHolder(itemView) {
        fun bind(emoteItemViewModel: EmoteItemViewModel) {
            val emoteModel = emoteItemViewModel.emoteModel
            // Emotes show `ownedAmount` rather than `availableAmount()`, and the same field drives
            // the dimming check below.
            containerView.itemCount.text = "x${emoteModel.ownedAmount}"
            containerView.inventoryItemName.text = emoteModel.descriptor.name
            containerView.inventoryItemImage.doOnPreDraw {
                inventoryItemImage.load(UrlImage(emoteModel.descriptor.imageUrl))
            }
            // The badge is always shown for emotes and is set explicitly on each bind.
            containerView.rarityBadge.visibility = View.VISIBLE
            containerView.rarityBadge.setImageResource(
                emoteModel.descriptor.shopAttributes.itemRarity.toRarity().iconResource()
            )
            containerView.inventoryItemRoot.setOnThrottledClickListener {
                ActionRouter.throttle {
                    onItemClickListener(emoteItemViewModel)
                }
            }

            // An untradable emote, or one with zero or fewer owned, is shown at half alpha.
            if (!emoteModel.descriptor.shopAttributes.tradable || emoteModel.ownedAmount <= 0) {
                containerView.inventoryItemImage.alpha = 0.5f
            } else {
                containerView.inventoryItemImage.alpha = 1f
            }
        }
    }
}
