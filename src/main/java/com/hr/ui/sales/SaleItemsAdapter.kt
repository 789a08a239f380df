/*
 * Binds a list of game items into sale cells that each render an item and report taps back through
 * the adapter's onClick. The adapter inflates one layout per holder and hands each item with the
 * callback to bind. The holder exposes its views through GameItemView and calls render on itself,
 * and resets the name colour and background tint on every bind, since recycled holders may carry
 * the highlight from an earlier item.
 */
package com.hr.ui.sales

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.ItemBadgeView
import com.valritix.android.databinding.SaleItemViewBinding
import com.valritix.android.featurecommon.extensions.hasAlterItemCell
import com.hr.models.GameItem
import com.hr.models.ImageMode
import com.hr.models.Rarity
import com.hr.ui.RarityItemBackground
import com.hr.ui.gameitem.GameItemView
import com.hr.ui.gameitem.render
import com.pz.life.android.R

class SaleItemsAdapter(private val onClick: (GameItem) -> (Unit)) : BaseAdapter<GameItem, SaleItemsAdapter.SaleItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleItemViewHolder {
        return SaleItemViewHolder(inflate(R.layout.sale_item_view, parent))
    }

    override fun onBindViewHolder(item: GameItem, holder: SaleItemViewHolder, position: Int) {
        holder.bind(item, onClick)
    }

    class SaleItemViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView), GameItemView {
        private val binding = SaleItemViewBinding.bind(containerView)
        /**
         * Captured once from the freshly inflated layout, before any bind changes them, so they
         * hold the layout's own colours for later resets.
         */
        private val defaultNameColors: ColorStateList = binding.rewardName.textColors
        private val defaultBackgroundTint: ColorStateList? = binding.rewardBackground.backgroundTintList

        override val viewContext: Context
            get() = containerView.context
        override val rarityBackground: RarityItemBackground
            get() = binding.rewardBackground
        override val name: TextView
            get() = binding.rewardName
        override val quantity: TextView
            get() = binding.rewardQuantity
        /**
         * Null here, so this cell offers no separate text view for quantityThatAlwaysShowsAmount.
         */
        override val quantityThatAlwaysShowsAmount: TextView?
            get() = null
        override val rarityText: TextView
            get() = binding.rewardRarityText
        override val itemImage: ImageView
            get() = binding.rewardImage
        override val accountBoundIcon: ImageView
            get() = binding.rewardAccountBoundIcon
        override val badgeView: ItemBadgeView
            get() = binding.rewardBadge

        fun bind(gameItem: GameItem, onClick: (GameItem) -> Unit) {
            binding.rewardName.setTextColor(defaultNameColors)
            binding.rewardBackground.backgroundTintList = defaultBackgroundTint
            render(gameItem, false, ImageMode.Pack)
            if (gameItem.hasAlterItemCell && gameItem.displayRarity != Rarity.Mythical) {
                // Holders are recycled, so the default colours are restored before render and
                // only replaced here when the condition holds.
                binding.rewardName.setTextColor(getColor(org.cocos2dx.lib.R.color.bonito))
                // Items with an alter item cell get a bonito name and tuna tint, except when their
                // display rarity is Mythical.
                binding.rewardBackground.backgroundTintList = (
                    ColorStateList.valueOf(
                        ContextCompat.getColor(containerView.context, org.cocos2dx.lib.R.color.tuna)
                    )
                )
            }

            // Set again on each bind so the throttled tap reports the item now shown, not one from
            // before recycling.
            binding.root.setOnThrottledClickListener {
                onClick(gameItem)
            }
        }
    }
}
