package com.valritix.android.sell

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
import com.valritix.android.databinding.SellItemViewHolderBinding
import com.valritix.android.featurecommon.extensions.icon
import com.hr.sellItems.DisplayOwnedItem
import com.hr.ui.RarityItemBackground
import com.hr.ui.gameitem.GameItemView
import com.hr.ui.gameitem.render
import com.pz.life.android.R

/**
 * The owned items to sell, each with its sell price. A tap reports the item to [onItemSelected];
 * in the confirmation list ([isConfirmation]) each item instead shows a remove mark that reports
 * it to [onItemRemoved].
 */
class SellItemsAdapter(
    private val onItemSelected: (DisplayOwnedItem) -> Unit,
    private val onItemRemoved: (DisplayOwnedItem) -> Unit = {},
    private val isConfirmation: Boolean = false,
) : BaseAdapter<DisplayOwnedItem, SellItemsAdapter.ItemHolder>(
    diffCallback({ oldItem, newItem -> oldItem.id == newItem.id })
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(SellItemViewHolderBinding.bind(inflate(R.layout.sell_item_view_holder, parent)))

    override fun onBindViewHolder(item: DisplayOwnedItem, holder: ItemHolder, position: Int) = holder.bind(item)

    inner class ItemHolder(private val binding: SellItemViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root), GameItemView {
        override val name: TextView get() = binding.itemName
        override val quantity: TextView? get() = null
        override val quantityThatAlwaysShowsAmount: TextView? get() = null
        override val rarityText: TextView? get() = null
        override val rarityBackground: RarityItemBackground get() = binding.itemBackground
        override val itemImage: ImageView get() = binding.itemImage
        override val accountBoundIcon: ImageView get() = binding.itemAccountBoundIcon
        override val badgeView: ItemBadgeView get() = binding.itemBadge
        override val viewContext get() = binding.root.context

        fun bind(item: DisplayOwnedItem) {
            render(item.toGameItem())
            val price = item.price
            binding.itemCost.isVisible = price != null
            binding.currencyIcon.isVisible = price != null
            if (price != null) {
                binding.itemCost.text = price.amount.toString()
                binding.currencyIcon.setImageResource(price.currency.icon())
            }
            binding.selectedIndicator.isVisible = !isConfirmation && item.isSelected
            binding.removeIcon.isVisible = isConfirmation
            binding.removeIcon.setOnThrottledClickListener { onItemRemoved(item) }
            binding.root.setOnThrottledClickListener { onItemSelected(item) }
        }
    }
}
