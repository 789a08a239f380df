package com.valritix.android.inventoryItemPicker

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.ItemBadgeView
import com.valritix.android.databinding.InventoryPickerCategoryDescriptionViewHolderBinding
import com.valritix.android.databinding.InventoryPickerHeaderViewHolderBinding
import com.valritix.android.databinding.InventoryPickerItemViewHolderBinding
import com.hr.extensions.getString
import com.hr.sellItems.DisplayInventoryItem
import com.hr.sellItems.DisplayOwnedItem
import com.hr.sellItems.ItemMargin
import com.hr.ui.RarityItemBackground
import com.hr.ui.gameitem.GameItemView
import com.hr.ui.gameitem.render
import com.pz.life.android.R

/**
 * The picker's grid. Headers, category descriptions and dividers fill a row of [spanCount] cells,
 * owned items take one cell each with the margin the view model gave them; tapping an item hands
 * it to [onItemSelected].
 */
open class InventoryItemPickerAdapter(
    private val spanCount: Int,
    private val onItemSelected: (DisplayOwnedItem) -> Unit,
) : BaseAdapter<DisplayInventoryItem, RecyclerView.ViewHolder>(
    diffCallback({ oldItem, newItem -> oldItem.id == newItem.id })
) {
    constructor(onItemSelected: (DisplayOwnedItem) -> Unit) : this(3, onItemSelected)

    fun getSpanSize(position: Int): Int = getItem(position).span.coerceAtMost(spanCount)

    fun getItemSideMargin(position: Int): ItemMargin? = getItem(position).margin

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        DisplayInventoryItem.Header.VIEW_TYPE -> InventoryPickerHeaderViewHolderBinding
            .bind(inflate(R.layout.inventory_picker_header_view_holder, parent))
            .let { TextHolder(it.root, it.headerText) }
        DisplayInventoryItem.CategoryDescription.VIEW_TYPE -> InventoryPickerCategoryDescriptionViewHolderBinding
            .bind(inflate(R.layout.inventory_picker_category_description_view_holder, parent))
            .let { TextHolder(it.root, it.descriptionText) }
        DisplayInventoryItem.InventoryItem.VIEW_TYPE -> ItemHolder(
            InventoryPickerItemViewHolderBinding.bind(inflate(R.layout.inventory_picker_item_view_holder, parent))
        )
        else -> object : RecyclerView.ViewHolder(inflate(R.layout.my_items_divider, parent)) {}
    }

    override fun onBindViewHolder(item: DisplayInventoryItem, holder: RecyclerView.ViewHolder, position: Int) {
        when (item) {
            is DisplayInventoryItem.Header -> (holder as TextHolder).text.text = item.text.getString(holder.text.context)
            is DisplayInventoryItem.CategoryDescription -> (holder as TextHolder).text.text = item.text.getString(holder.text.context)
            is DisplayInventoryItem.InventoryItem -> (holder as ItemHolder).bind(item)
            DisplayInventoryItem.Divider -> Unit
        }
    }

    private class TextHolder(root: View, val text: TextView) : RecyclerView.ViewHolder(root)

    private inner class ItemHolder(private val binding: InventoryPickerItemViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root), GameItemView {
        override val name: TextView get() = binding.itemName
        override val quantity: TextView? get() = null
        override val quantityThatAlwaysShowsAmount: TextView? get() = null
        override val rarityText: TextView get() = binding.rarityText
        override val rarityBackground: RarityItemBackground get() = binding.itemBackground
        override val itemImage: ImageView get() = binding.itemImage
        override val accountBoundIcon: ImageView get() = binding.itemAccountBoundIcon
        override val badgeView: ItemBadgeView get() = binding.itemBadge
        override val viewContext get() = binding.root.context

        fun bind(item: DisplayInventoryItem.InventoryItem) {
            render(item.displayOwnedItem.toGameItem())
            // Items that can't be picked show no selection mark and are dimmed.
            binding.selectedIndicator.isVisible = item.isAvailable
            binding.selectedIndicator.isSelected = item.displayOwnedItem.isSelected
            binding.itemRoot.alpha = if (item.isAvailable) 1f else 0.5f
            binding.root.setOnThrottledClickListener { onItemSelected(item.displayOwnedItem) }
        }
    }
}
