/*
 * Shows a profile storefront as a RecyclerView list of three kinds of tiles: game items, an
 * add-item tile and a buy-slot tile. Each view model reports a view type. That type picks the
 * layout and holder in onCreateViewHolder and the matching cast in onBindViewHolder. setItems
 * diffs the held list against a new one, dispatches the changes, then copies the new list in. Each
 * holder reports taps to the one shared OnClickListener, passing the model it was last bound to.
 */
package com.valritix.android.profile.user.storefront

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.StorefrontAddItemViewHolderBinding
import com.valritix.android.databinding.StorefrontBuySlotViewHolderBinding
import com.valritix.android.databinding.StorefrontItemViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.iconWithAmount
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.pz.life.android.R

class StorefrontAdapter(
    private val onClickListener: OnClickListener
) : RecyclerView.Adapter<StorefrontAdapter.BaseStorefrontViewHolder>() {

    /**
     * The adapter's own copy of the list last given to setItems; RecyclerView positions index into
     * it.
     */
    private val items = mutableListOf<StorefrontViewModel>()

    /**
     * View types 0, 1 and 2 come from the view models' companion constants and any other value
     * throws, so a new StorefrontViewModel kind needs a branch here and in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseStorefrontViewHolder {
        return when (viewType) {
            StorefrontItemViewModel.VIEW_TYPE -> StorefrontItemViewHolder(
                inflate(
                    R.layout.storefront_item_view_holder,
                    parent
                ), onClickListener
            )
            StorefrontAddItemViewModel.VIEW_TYPE -> StorefrontAddItemViewHolder(
                inflate(
                    R.layout.storefront_add_item_view_holder,
                    parent
                ), onClickListener
            )
            StorefrontBuyItemSlotViewModel.VIEW_TYPE -> StorefrontBuySlotViewHolder(
                inflate(
                    R.layout.storefront_buy_slot_view_holder,
                    parent
                ), onClickListener
            )
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * The casts hold because getItemViewType and onCreateViewHolder pair each holder class with
     * exactly one view model class; a holder type not listed here would be left unbound.
     */
    override fun onBindViewHolder(holder: BaseStorefrontViewHolder, position: Int) {
        when (holder) {
            is StorefrontItemViewHolder -> holder.bind(items[position] as StorefrontItemViewModel)
            is StorefrontAddItemViewHolder -> holder.bind(items[position] as StorefrontAddItemViewModel)
            is StorefrontBuySlotViewHolder -> holder.bind(items[position] as StorefrontBuyItemSlotViewModel)
        }
    }

    /**
     * The diff compares the current list with the incoming one before it is replaced; the elements
     * are then copied in, so later edits to the caller's list do not change what the adapter
     * holds.
     */
    fun setItems(items: List<StorefrontViewModel>) {
        val diff = DiffUtil.calculateDiff(StorefrontGameItemDiffCallback(this.items, items))
        diff.dispatchUpdatesTo(this)
        this.items.clear()
        this.items.addAll(items)
    }

    open class BaseStorefrontViewHolder(open val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    class StorefrontAddItemViewHolder(
        itemView: View,
        private val onClickListener: OnClickListener
    ) : BaseStorefrontViewHolder(itemView) {

        private val binding = StorefrontAddItemViewHolderBinding.bind(itemView)

        fun bind(storefrontAddItemViewModel: StorefrontAddItemViewModel) {
            // Set on every bind, replacing any listener left on a recycled holder.
            binding.storefrontAddItemRoot.setOnThrottledClickListener {
                onClickListener.onAddItemClicked()
            }
        }
    }

    class StorefrontItemViewHolder(itemView: View, private val onClickListener: OnClickListener) :
        BaseStorefrontViewHolder(itemView) {

        val binding = StorefrontItemViewHolderBinding.bind(itemView)

        fun bind(storefrontItemViewModel: StorefrontItemViewModel) {
            val gameItemModel = storefrontItemViewModel.gameItemModel

            binding.itemName.text = gameItemModel.displayName(false, itemView.context)

            // The load waits until the image view is about to draw, after layout has given it a
            // size.
            binding.itemImage.doOnPreDraw {
                binding.itemImage.load(
                    GameItemImage(
                        gameItem = gameItemModel
                    )
                )
            }

            setupBadge(
                itemMetadata = gameItemModel.itemMetadata.toItemMetadata(),
                rarity = gameItemModel.rarity.toRarity()
            )
            binding.storefrontItemRoot.setupRarity(gameItemModel.rarity.toRarity())
            // The lambda captures this bind's model, so a recycled holder reports the item it now
            // shows rather than an earlier one.
            binding.storefrontItemRoot.setOnThrottledClickListener {
                onClickListener.onItemClicked(gameItemModel)
            }
        }

        private fun setupBadge(itemMetadata: ItemMetadata, rarity: Rarity) {
            // Both branches set visibility because a recycled holder may still show the badge of
            // an earlier item.
            if (itemMetadata != ItemMetadata.NULL) {
                binding.itemBadge.setBadge(itemMetadata)
                binding.itemBadge.isVisible = true
            } else {
                binding.itemBadge.isVisible = false
            }
        }
    }

    class StorefrontBuySlotViewHolder(itemView: View, private val onClickListener: OnClickListener) :
        BaseStorefrontViewHolder(itemView) {

        private val binding = StorefrontBuySlotViewHolderBinding.bind(itemView)

        fun bind(storefrontBuyItemSlotViewModel: StorefrontBuyItemSlotViewModel) {

            val currencyModel = storefrontBuyItemSlotViewModel.currencyModel

            binding.itemPrice.text =
                currencyModel.toPrice().iconWithAmount(containerView.context, 14)
            binding.storefrontBuySlotRoot.setOnThrottledClickListener {
                onClickListener.onBuySlotClicked(currencyModel)
            }
        }
    }

    /**
     * Receives taps from all three holder kinds: an item tap passes its game item, a buy-slot tap
     * passes the slot's currency, and the add tile passes nothing.
     */
    interface OnClickListener {
        fun onAddItemClicked()
        fun onItemClicked(gameItemModel: GameItemModel)
        fun onBuySlotClicked(currencyModel: CurrencyModel)
    }
}
