/*
 * Shows a mixed inventory list in a RecyclerView: headers, hints, clothing, furniture, emotes,
 * pets, currency, and a prompt for when there are no gold bars. Each item reports its own
 * itemViewType. onCreateViewHolder maps that number to a holder class and layout, and
 * onBindViewHolder casts the item to the display type that matches the holder's class. The item
 * holders share one layout and dim items judged not tradable by setting alpha in a posted
 * runnable. The empty gold bars holder forwards its two buttons to the EmptyGoldBarsClickListener
 * given to the adapter.
 */
package com.valritix.android.inventory

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CommonInventoryItemViewBinding
import com.valritix.android.databinding.EmptyGoldBarsViewHolderBinding
import com.valritix.android.databinding.InventoryHeaderViewHolderBinding
import com.valritix.android.databinding.InventoryHintViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getString
import com.hr.inbox.ClothingDisplayItem
import com.hr.inbox.CurrencyDisplayItem
import com.hr.inbox.EmoteDisplayItem
import com.hr.inbox.FurnitureDisplayItem
import com.hr.inbox.HeaderDisplayItem
import com.hr.inbox.HintDisplayItem
import com.hr.inbox.InboxInventoryDisplayItem
import com.hr.inbox.PetDisplayItem
import com.hr.models.FurnitureType
import com.hr.models.ImageMode
import com.pz.life.android.R

/**
 * Both lambdas passed to diffCallback compare with Kotlin ==, which calls equals, so how list
 * updates are matched and animated depends entirely on the display items' equals. Item clicks go
 * to onItemClickListener, and only the gold bars prompt uses emptyGoldBarsClickListener.
 */
class InventoryItemsAdapter(
    private val onItemClickListener: (InboxInventoryDisplayItem) -> Unit,
    private val emptyGoldBarsClickListener: EmptyGoldBarsClickListener
) : BaseAdapter<InboxInventoryDisplayItem, InventoryItemsAdapter.BaseInventoryViewHolder>(diffCallback({ a, b -> a == b },
    { a, b -> a == b })) {

    // These numbers must equal the itemViewType values the display items return, because
    // getItemViewType passes that value straight through. Any other number makes
    // onCreateViewHolder throw.
    companion object {
        const val HEADER_VIEW_TYPE = 0
        const val HINT_VIEW_TYPE = 1
        const val CLOTHING_VIEW_TYPE = 2
        const val FURNITURE_VIEW_TYPE = 3
        const val EMOTE_VIEW_TYPE = 4
        const val PET_VIEW_TYPE = 5
        const val CURRENCY_VIEW_TYPE = 6
        const val EMPTY_GOLD_BARS_VIEW_TYPE = 7
    }

    // The five item types all inflate common_inventory_item_view but get different holder classes,
    // so onBindViewHolder can tell them apart by holder type alone.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseInventoryViewHolder =
        when (viewType) {
            HEADER_VIEW_TYPE -> HeaderViewHolder(inflate(R.layout.inventory_header_view_holder, parent))
            HINT_VIEW_TYPE -> HintViewHolder(inflate(R.layout.inventory_hint_view_holder, parent))
            CLOTHING_VIEW_TYPE -> ClothingItemViewHolder(inflate(R.layout.common_inventory_item_view, parent), onItemClickListener)
            FURNITURE_VIEW_TYPE -> FurnitureItemViewHolder(inflate(R.layout.common_inventory_item_view, parent), onItemClickListener)
            EMOTE_VIEW_TYPE -> EmoteItemViewHolder(inflate(R.layout.common_inventory_item_view, parent), onItemClickListener)
            PET_VIEW_TYPE -> PetItemViewHolder(inflate(R.layout.common_inventory_item_view, parent), onItemClickListener)
            CURRENCY_VIEW_TYPE -> CurrencyItemViewHolder(inflate(R.layout.common_inventory_item_view, parent), onItemClickListener)
            EMPTY_GOLD_BARS_VIEW_TYPE -> EmptyGoldBarsViewHolder(inflate(R.layout.empty_gold_bars_view_holder, parent), emptyGoldBarsClickListener)
            else -> throw RuntimeException("Unsupported view type $viewType")
        }

    // The adapter does no type detection itself, so the item decides which holder it gets.
    override fun getItemViewType(position: Int): Int =
        getItem(position).itemViewType

    // Each cast assumes the item's itemViewType picked the matching holder. For example, a
    // ClothingDisplayItem that reported FURNITURE_VIEW_TYPE would reach FurnitureItemViewHolder
    // and fail with a ClassCastException. The when is a statement with no else, so a holder
    // subclass not listed here is left unbound.
    override fun onBindViewHolder(item: InboxInventoryDisplayItem, viewHolder: BaseInventoryViewHolder, position: Int) {
        when (viewHolder) {
            is HeaderViewHolder -> viewHolder.bind(item as HeaderDisplayItem)
            is HintViewHolder -> viewHolder.bind(item as HintDisplayItem)
            is ClothingItemViewHolder -> viewHolder.bind(item as ClothingDisplayItem)
            is FurnitureItemViewHolder -> viewHolder.bind(item as FurnitureDisplayItem)
            is CurrencyItemViewHolder -> viewHolder.bind(item as CurrencyDisplayItem)
            is EmoteItemViewHolder -> viewHolder.bind(item as EmoteDisplayItem)
            is PetItemViewHolder -> viewHolder.bind(item as PetDisplayItem)
            is EmptyGoldBarsViewHolder -> viewHolder.bind()
        }
    }

    // containerView is the same view as itemView, kept as a property so subclasses can reach its
    // Context for resource lookups.
    abstract class BaseInventoryViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    class HeaderViewHolder(itemView: View) : BaseInventoryViewHolder(itemView) {
        private val binding: InventoryHeaderViewHolderBinding = InventoryHeaderViewHolderBinding.bind(itemView)
        /**
         * The header text is resolved from the item's header with the view's context each time the
         * holder is bound.
         */
        fun bind(headerViewModel: HeaderDisplayItem) {
            binding.headerText.text =
                headerViewModel.header.getString(containerView.context)
        }
    }

    class HintViewHolder(itemView: View) : BaseInventoryViewHolder(itemView) {
        private val binding: InventoryHintViewHolderBinding = InventoryHintViewHolderBinding.bind(itemView)
        fun bind(hintViewModel: HintDisplayItem) {
            binding.hintText.text =
                hintViewModel.hintText.getString(containerView.context)
        }
    }

    // Being inner, the holder keeps a reference to the adapter. Its constructor property
    // onItemClickListener shadows the adapter's field of the same name, though both receive the
    // same function.
    inner class ClothingItemViewHolder(itemView: View, val onItemClickListener: (InboxInventoryDisplayItem) -> Unit) :
        BaseInventoryViewHolder(itemView) {
        private val binding: CommonInventoryItemViewBinding

        init {
            binding = CommonInventoryItemViewBinding.bind(containerView)
        }

        fun bind(clothingItemViewModel: ClothingDisplayItem) {
            val clothing = clothingItemViewModel.clothing
            binding.root.setup(clothing)
            // Holders are recycled, so the non-selectable branch must clear the listener.
            // Otherwise a holder that last showed a selectable item would keep firing clicks for
            // the old item.
            if(clothingItemViewModel.isSelectable){
                binding.inventoryItem.setOnGloballyThrottledClickListener { onItemClickListener(clothingItemViewModel) }
            } else {
                binding.inventoryItem.setOnClickListener(null)
            }
            // Example: not account-bound, availableAmount 3 and selectable gives full alpha. The
            // same item with availableAmount 0, or not selectable, is dimmed to 0.5.
            setupTradable(
                !clothing.displayAccountBound.value && clothing.availableAmount.value > 0 &&
                        clothingItemViewModel.isSelectable
            )
        }

        // Items that can't be traded are shown dimmed
        fun setupTradable(shouldBeTradable: Boolean) {
            // The alpha is set in a runnable posted to the view, so it applies after bind returns.
            // If the holder is rebound quickly, the posted runnables run in order and the last
            // bind's value stays.
            binding.inventoryItem.post {
                binding.itemContainer.alpha = if (shouldBeTradable) {
                    1.0f
                } else {
                    0.5f
                }
            }
        }
    }

    inner class FurnitureItemViewHolder(itemView: View, val onItemClickListener: (InboxInventoryDisplayItem) -> Unit) :
        BaseInventoryViewHolder(itemView) {
        private val binding: CommonInventoryItemViewBinding = CommonInventoryItemViewBinding.bind(containerView)
        fun bind(furnitureItemViewModel: FurnitureDisplayItem) {
            val furniture = furnitureItemViewModel.furniture
            binding.root.setup(furniture)
            if(furnitureItemViewModel.isSelectable){
                binding.inventoryItem.setOnGloballyThrottledClickListener { onItemClickListener(furnitureItemViewModel) }
            } else {
                binding.inventoryItem.setOnClickListener(null)
            }
            // && binds tighter than ||, so any GoldBar furniture is full alpha even when
            // account-bound, out of stock or not selectable. For other furniture, all three
            // conditions must hold, for example an amount of 2 and selectable.
            setupTradable(
                furniture.shoppable.type == FurnitureType.GoldBar || !furniture.displayAccountBound.value
                        && furniture.availableAmount.value > 0 && furnitureItemViewModel.isSelectable
            )
        }

        fun setupTradable(shouldBeTradable: Boolean) {
            binding.inventoryItem.post {
                binding.itemContainer.alpha = if (shouldBeTradable) {
                    1.0f
                } else {
                    0.5f
                }
            }
        }
    }

    inner class EmoteItemViewHolder(itemView: View, val onItemClickListener: (InboxInventoryDisplayItem) -> Unit) :
        BaseInventoryViewHolder(itemView) {
        private val binding: CommonInventoryItemViewBinding

        init {
            binding = CommonInventoryItemViewBinding.bind(containerView)
        }

        /**
         * Follows the same pattern as clothing: setup fills the shared layout, a click listener is
         * set only when selectable, and dimming depends on account binding, amount and
         * selectability.
         */
        fun bind(emoteItemViewModel: EmoteDisplayItem) {
            val emote = emoteItemViewModel.emote
            binding.root.setup(emote)
            if(emoteItemViewModel.isSelectable){
                binding.inventoryItem.setOnGloballyThrottledClickListener { onItemClickListener(emoteItemViewModel) }
            } else {
                binding.inventoryItem.setOnClickListener(null)
            }
            setupTradable(
                !emote.displayAccountBound.value && emote.availableAmount.value > 0 &&
                        emoteItemViewModel.isSelectable
            )
        }

        fun setupTradable(shouldBeTradable: Boolean) {
            binding.inventoryItem.post {
                binding.itemContainer.alpha = if (shouldBeTradable) {
                    1.0f
                } else {
                    0.5f
                }
            }
        }
    }

    inner class PetItemViewHolder(itemView: View, val onItemClickListener: (InboxInventoryDisplayItem) -> Unit) :
        BaseInventoryViewHolder(itemView) {
        private val binding: CommonInventoryItemViewBinding

        init {
            binding = CommonInventoryItemViewBinding.bind(containerView)
        }

        /**
         * Follows the same pattern as clothing. A pet with availableAmount 0 is dimmed even if
         * selectable.
         */
        fun bind(petItem: PetDisplayItem) {
            val pet = petItem.pet
            binding.root.setup(pet)
            if(petItem.isSelectable){
                binding.inventoryItem.setOnGloballyThrottledClickListener { onItemClickListener(petItem) }
            } else {
                binding.inventoryItem.setOnClickListener(null)
            }
            setupTradable(
                !pet.displayAccountBound.value && pet.availableAmount.value > 0 && petItem.isSelectable
            )
        }

        fun setupTradable(shouldBeTradable: Boolean) {
            binding.inventoryItem.post {
                binding.itemContainer.alpha = if (shouldBeTradable) {
                    1.0f
                } else {
                    0.5f
                }
            }
        }
    }

    inner class CurrencyItemViewHolder(itemView: View, val onItemClickListener: (InboxInventoryDisplayItem) -> Unit) :
        BaseInventoryViewHolder(itemView) {

        private val binding: CommonInventoryItemViewBinding

        init {
            binding = CommonInventoryItemViewBinding.bind(containerView)
        }

        /**
         * Unlike the other item holders, this one does not call setup. It fills count, name, name
         * color and image itself. The click listener is always installed and never cleared, and
         * the item is never dimmed.
         */
        fun bind(currencyItem: CurrencyDisplayItem) {
            val currency = currencyItem.currency
            // Shows the amount with an x prefix, so an amount of 5 reads x5.
            binding.itemCount.text = "x" + currency.amount.value
            binding.itemCount.isVisible = true

            binding.itemName.text = currency.displayName(containerView.context, false)
            binding.itemName.setTextColor(currency.displayRarity.itemNameColor(containerView.context))
            // The image is built from the currency itself with ImageMode.Dual rather than through
            // the shared setup path.
            binding.itemImage.load(
                image = GameItemImage(
                    currency,
                    imageMode = ImageMode.Dual
                )
            )
            binding.inventoryItem.setOnThrottledClickListener {
                onItemClickListener(currencyItem)
            }
            setupTradable(
                true
            )
        }

        fun setupTradable(shouldBeTradable: Boolean) {
            binding.inventoryItem.post {
                binding.itemContainer.alpha = if (shouldBeTradable) {
                    1.0f
                } else {
                    0.5f
                }
            }
        }
    }

    // Shown in place of item rows and carries no item data, so bind takes no arguments.
    inner class EmptyGoldBarsViewHolder(itemView: View, val clickListener: EmptyGoldBarsClickListener) :
        BaseInventoryViewHolder(itemView) {

        private val binding: EmptyGoldBarsViewHolderBinding = EmptyGoldBarsViewHolderBinding.bind(containerView)

        /**
         * Both listeners are reattached on every bind. They call the adapter-level
         * EmptyGoldBarsClickListener and pass nothing about the list position.
         */
        fun bind() {
            binding.goToVaultButton.setOnThrottledClickListener {
                clickListener.goToVaultClicked()
            }

            binding.howGoldBarsWork.setOnThrottledClickListener {
                clickListener.howGoldBarsWorkClicked()
            }
        }
    }
}
