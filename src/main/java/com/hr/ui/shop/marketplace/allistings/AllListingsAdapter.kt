/*
 * Drives a paged marketplace grid made of a filters row, listing cells and an empty-state view,
 * handing the page size and load-more callback to SimplePagingAdapter. getItemLayoutId picks a
 * layout for each item kind, and that layout id is also the view type onCreateViewHolder switches
 * on, so the two mappings must stay in step. onBindItemViewHolder casts each item to the kind its
 * holder expects and passes down the click callbacks given to the constructor. getItemSpan tells a
 * three-column grid which rows fill the full width.
 */
package com.hr.ui.shop.marketplace.allistings

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.AllListingsFiltersItemViewBinding
import com.valritix.android.databinding.AllListingsItemCellItemViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.iconWithAmount
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.ClothingCategoryType
import com.hr.models.ColorTag
import com.hr.models.ItemMetadata
import com.hr.models.MarketplaceItem
import com.hr.models.Rarity
import com.hr.shop.marketplace.alllistings.AllListingsItem
import com.pz.life.android.R

class AllListingsAdapter(
    onLoadMore: () -> Unit,
    private val onItemClick: (MarketplaceItem) -> Unit,
    private val onRarityFilterClick: (Rarity) -> Unit,
    private val onColorFilterClick: (Set<ColorTag>) -> Unit,
    private val onTypeFilterClick: (ClothingCategoryType) -> Unit,
    private val onClearAllButtonClick: () -> Unit
) : SimplePagingAdapter<AllListingsItem, AllListingsAdapter.ViewHolder>(
    PAGE_SIZE,
    onLoadMore
) {
    companion object {
        private const val PAGE_SIZE = 10
        /**
         * Full-width rows return this value from getItemSpan, so it has to equal the grid's column
         * count.
         */
        private const val SPAN_COUNT = 3
        private const val ITEM_CELL_SPAN_SIZE = 1
    }

    /**
     * The when has no else branch, so a new AllListingsItem kind must be handled here and in
     * getItemSpan before this compiles.
     */
    override fun getItemLayoutId(position: Int): Int = when (getItem(position)) {
        is AllListingsItem.FiltersRow -> R.layout.all_listings_filters_item_view
        is AllListingsItem.ItemCell -> R.layout.all_listings_item_cell_item_view
        is AllListingsItem.EmptyView -> R.layout.marketplace_listings_empty_view
    }

    /**
     * Each layout id here must match one returned by getItemLayoutId; any other id, such as a
     * layout added there but not here, throws.
     */
    override fun onCreateViewHolder(view: View, viewType: Int): ViewHolder = when (viewType) {
        R.layout.all_listings_filters_item_view -> FiltersRowViewHolder(view)
        R.layout.all_listings_item_cell_item_view -> ItemCellViewHolder(view)
        R.layout.marketplace_listings_empty_view -> EmptyStateViewHolder(view)
        else -> throw IllegalArgumentException("Layout id $viewType not supported")
    }

    /**
     * EmptyStateViewHolder shows a fixed layout and needs no binding. The casts hold only while
     * the layout-to-holder mapping agrees with getItemLayoutId.
     */
    override fun onBindItemViewHolder(item: AllListingsItem, holder: ViewHolder, position: Int) {
        when (holder) {
            is FiltersRowViewHolder -> holder.bind(
                filtersRow = item as AllListingsItem.FiltersRow,
                onRarityFilterClick = onRarityFilterClick,
                onColorFilterClick = onColorFilterClick,
                onTypeFilterClick = onTypeFilterClick,
                onClearAllButtonClick = onClearAllButtonClick
            )
            is ItemCellViewHolder -> holder.bind(
                cell = item as AllListingsItem.ItemCell,
                onItemClick = onItemClick
            )
        }
    }

    // Filters row and empty view take the full row width; item cells take a single column.
    fun getItemSpan(position: Int): Int = when (getItem(position)) {
        is AllListingsItem.FiltersRow, is AllListingsItem.EmptyView -> SPAN_COUNT
        is AllListingsItem.ItemCell -> ITEM_CELL_SPAN_SIZE
    }

    class FiltersRowViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding: AllListingsFiltersItemViewBinding by lazy {
            AllListingsFiltersItemViewBinding.bind(containerView)
        }

        fun bind(
            filtersRow: AllListingsItem.FiltersRow,
            onRarityFilterClick: (Rarity) -> Unit,
            onColorFilterClick: (Set<ColorTag>) -> Unit,
            onTypeFilterClick: (ClothingCategoryType) -> Unit,
            onClearAllButtonClick: () -> Unit
        ) = with(binding) {
            // Destructuring follows FiltersRow's component order: rarity, then clothing type, then
            // colour tags.
            val (selectedRarity, selectedClothingType, selectedColorTags) = filtersRow

            // Rarity.None means no rarity filter. Both branches are needed because a recycled row
            // may still show an earlier label.
            rarityFilter.apply {
                if (selectedRarity == Rarity.None) reset()
                else setLabel(selectedRarity.displayName(context))
            }
            // ClothingCategoryType.All plays the same no-filter role for the type chip.
            typeFilter.apply {
                if (selectedClothingType == ClothingCategoryType.All) reset()
                else setLabel(selectedClothingType.displayName(context))
            }
            // An empty tag set means no colour filter, so the chip goes back to its default look.
            colorFilter.apply {
                if (selectedColorTags.isEmpty()) reset()
                else setColors(selectedColorTags)
            }
            // Whether any filter counts as applied is decided by FiltersRow itself, not by the
            // checks above.
            clearAllButton.isVisible = filtersRow.isAnyFilterApplied

            // Listeners are set again on each bind so they capture this row's current selections
            // rather than those of an earlier bind.
            rarityFilter.setOnThrottledClickListener { onRarityFilterClick(selectedRarity) }
            typeFilter.setOnThrottledClickListener { onTypeFilterClick(selectedClothingType) }
            colorFilter.setOnThrottledClickListener { onColorFilterClick(selectedColorTags) }
            clearAllButton.setOnThrottledClickListener { onClearAllButtonClick() }
        }
    }

    class ItemCellViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding: AllListingsItemCellItemViewBinding by lazy {
            AllListingsItemCellItemViewBinding.bind(containerView)
        }

        fun bind(cell: AllListingsItem.ItemCell, onItemClick: (MarketplaceItem) -> Unit) =
            with(binding) {
                // The cell's MarketplaceItem splits into its item model and its listings. The
                // whole item, not just the model, goes to the click callback.
                val (itemModel, listings) = cell.item
                val rarity = itemModel.displayRarity

                itemBackground.apply {
                    setupRarity(rarity)
                    setOnThrottledClickListener { onItemClick(cell.item) }
                }
                itemImage.load(GameItemImage(itemModel))
                itemName.apply {
                    setText(itemModel.displayName(itemView.context))
                    setTextColor(rarity.itemNameColor(containerView.context))
                }
                // ItemMetadata.NULL means there is no badge. The badge is hidden explicitly so a
                // recycled cell drops an earlier item's badge.
                if (itemModel.itemMetadata != ItemMetadata.NULL) {
                    itemBadge.apply {
                        setBadge(itemModel.itemMetadata)
                        isVisible = true
                    }
                } else {
                    itemBadge.isVisible = false
                }
                // The price comes from the first listing only. first() throws if the listings are
                // empty, so every cell needs at least one listing.
                itemPrice.setText(listings.first().iconWithAmount(itemView.context))
            }
    }

    /**
     * Backs the empty-state layout, which has no data to bind.
     */
    class EmptyStateViewHolder(private val containerView: View) : ViewHolder(containerView)

    /**
     * Common base type, so onCreateViewHolder can return any of the three holders.
     */
    abstract class ViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView)
}
