/*
 * Shows the rewards a player received as a list of item cells, each bound from a
 * UniversalItemView. The adapter only creates holders and passes each item to
 * RewardViewHolder.bind. That method fills in the image, rarity background, new and account-bound
 * markers, quantity label and metadata badge. It also routes a tap on the cell to the
 * onItemClicked callback given to the adapter.
 */
package com.valritix.android.featurecommon.reward

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.databinding.RewardSummaryViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.canShowAmount
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.asGroupedToThousands
import com.hr.models.GameItem
import com.hr.models.ItemMetadata
import com.hr.models.UniversalItemView
import com.hr.ui.RarityItemBackground
import com.pz.life.android.R
import java.util.concurrent.TimeUnit

class RewardsSummaryAdapter(private val onItemClicked: (GameItem) -> Unit) :
    BaseAdapter<UniversalItemView, RewardsSummaryAdapter.RewardViewHolder>() {

    override fun onBindViewHolder(item: UniversalItemView, holder: RewardViewHolder, position: Int) {
        holder.bind(item)
    }

    /**
     * Every holder receives the same click callback the adapter was built with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder =
        RewardViewHolder(inflate(R.layout.reward_summary_view_holder, parent), onItemClicked)

    class RewardViewHolder(val containerView: View, private val onItemClicked: (GameItem) -> Unit) :
        RecyclerView.ViewHolder(containerView) {

        private val binding = RewardSummaryViewHolderBinding.bind(containerView)

        fun bind(itemView: UniversalItemView) {
            val gameItem = itemView.gameItem
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows. Clicks are throttled with a one-second window.
            binding.root.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onItemClicked(gameItem)
            }
            binding.wonItemImage.load(GameItemImage(gameItem))
            binding.rarityBackground.setupRarity(gameItem.displayRarity)
            // A null owned value counts as not newly acquired.
            binding.newBadge.isVisible = itemView.owned?.newlyAcquired == true
            binding.accountBoundIcon.isVisible = gameItem.displayAccountBound
            binding.quantityLabel.isVisible = gameItem.canShowAmount
            // The text is set even when the label is hidden. It is the amount grouped by thousands
            // with an "x" prefix.
            binding.quantityLabel.text = "x" + gameItem.amount.asGroupedToThousands

            //Set item metadata badge
            val itemMetadata = gameItem.itemMetadata
            // Visibility is set in both branches because holders are recycled and may still show a
            // badge from a previous item.
            if (itemMetadata != ItemMetadata.NULL) {
                binding.itemBadge.setBadge(itemMetadata)
                binding.itemBadge.isVisible = true
            } else {
                binding.itemBadge.isGone = true
            }
        }
    }
}
