/*
 * Adapter that shows a tier track as a RecyclerView list of tier rows, a top-tier reward row and a
 * footer, picking each row's layout from the item's own viewType. Tier rows count as the same item
 * when their tier ids match, and other rows when their view types match; equality of the items
 * decides whether a row's contents changed. Each bind wires the row's views to the ClickListener
 * and passes a flag that says whether the free or the premium side was tapped.
 */
package com.hr.ui.skypass

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SkyPassRewardViewBinding
import com.valritix.android.databinding.SkyPassTierViewBinding
import com.valritix.android.databinding.SkyPassTopTierViewBinding
import com.hr.skypass.SkyPassDisplayItem
import com.hr.skypass.SkyPassTierState
import com.pz.life.android.R

class SkyPassTiersAdapter(private val clickListener: ClickListener) :
    BaseAdapter<SkyPassDisplayItem, SkyPassTiersAdapter.SkyPassViewHolder>(
        diffCallback(
            { oldItem, newItem ->
                if (oldItem is SkyPassDisplayItem.TierDisplayItem && newItem is SkyPassDisplayItem.TierDisplayItem) {
                    // Matching on tier id means a tier whose state changes is updated in place
                    // rather than removed and inserted.
                    oldItem.tier.id == newItem.tier.id
                } else {
                    // Rows that are not tiers have no id, so any two with the same view type count
                    // as the same row.
                    oldItem.viewType == newItem.viewType
                }
            },
            { oldItem, newItem -> oldItem == newItem }
        )
    ) {

    // The casts are valid only while each item's viewType leads onCreateViewHolder to the matching
    // holder class. Footer holders match neither branch and get no binding.
    override fun onBindViewHolder(item: SkyPassDisplayItem, holder: SkyPassViewHolder, position: Int) {
        when (holder) {
            is SkyPassTierViewHolder -> {
                holder.bind(item as SkyPassDisplayItem.TierDisplayItem)
            }
            is SkyPassTopTierRewardViewHolder -> {
                holder.bind(item as SkyPassDisplayItem.TopRewardDisplayItem)
            }
        }
    }

    // View types: 0 = tier, 1 = top tier reward, 2 = footer
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkyPassViewHolder = when (viewType) {
        0 -> SkyPassTierViewHolder(parent.inflate(R.layout.sky_pass_tier_view))
        1 -> SkyPassTopTierRewardViewHolder(parent.inflate(R.layout.sky_pass_top_tier_view))
        2 -> SkyPassTierFooterViewHolder(parent.inflate(R.layout.sky_pass_tier_footer_view))
        else -> throw RuntimeException("Unsupported view type: $viewType")
    }

    // The item decides its own layout, and a viewType with no branch in onCreateViewHolder throws.
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    interface ClickListener {
        fun onItemClicked(item: SkyPassDisplayItem.TierDisplayItem, premium: Boolean)

        fun onActionClicked(item: SkyPassDisplayItem.TierDisplayItem, premium: Boolean)

        /**
         * From the top-tier row, tapping the image sends buyPremium false and tapping the action
         * button sends true.
         */
        fun onFinalRewardClicked(item: SkyPassDisplayItem.TopRewardDisplayItem, buyPremium: Boolean)
    }

    open class SkyPassViewHolder(private val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    // Inner class, so bind can reach the adapter's clickListener.
    inner class SkyPassTierViewHolder(itemView: View) : SkyPassViewHolder(itemView) {
        private val binding: SkyPassTierViewBinding = SkyPassTierViewBinding.bind(itemView)
        /**
         * The free and premium halves share one reward layout, so each is bound separately to
         * reach its own image and button.
         */
        private val freeViewBinding: SkyPassRewardViewBinding = SkyPassRewardViewBinding.bind(binding.freeView)
        private val premiumViewBinding: SkyPassRewardViewBinding = SkyPassRewardViewBinding.bind(binding.premiumView)

        fun bind(tierDisplayItem: SkyPassDisplayItem.TierDisplayItem) {
            binding.completionViewCenter.setup(tierDisplayItem.tierProgressState, tierDisplayItem.number)

            val progressLineResource = progressResource(tierDisplayItem.tierProgressState)
            binding.completionViewTop.setImageResource(progressLineResource)
            binding.completionViewBottom.setImageResource(progressLineResource)
            // The indicator shows only on the tier whose state is TopUnlocked.
            binding.progressIndicator.visibility =
                if (tierDisplayItem.tierProgressState == SkyPassTierState.TopUnlocked) View.VISIBLE else View.GONE

            // The second argument is true for the free half and false for the premium half (see
            // the premium setup below).
            binding.freeView.setup(tierDisplayItem.freeItem, true, tierDisplayItem.isReadyToClaim, tierDisplayItem.isFreeClaimed, tierDisplayItem.isPremiumUnlocked)
            // Listeners are set again on every bind because holders are recycled, so each lambda
            // holds the item now shown.
            freeViewBinding.actionButton.setOnThrottledClickListener { clickListener.onActionClicked(tierDisplayItem, false) }
            binding.completionViewCenter.setOnThrottledClickListener {
                // A tap on the centre marker is reported only while the tier is locked; on
                // unlocked tiers it does nothing.
                if (!tierDisplayItem.tierProgressState.isUnlocked) clickListener.onItemClicked(tierDisplayItem, false)
            }
            freeViewBinding.itemImage.setOnThrottledClickListener { clickListener.onItemClicked(tierDisplayItem, false) }

            binding.premiumView.setup(tierDisplayItem.premiumItem, false, tierDisplayItem.isReadyToClaim, tierDisplayItem.isPremiumClaimed, tierDisplayItem.isPremiumUnlocked)
            premiumViewBinding.actionButton.setOnThrottledClickListener { clickListener.onActionClicked(tierDisplayItem, true) }
            premiumViewBinding.itemImage.setOnThrottledClickListener { clickListener.onItemClicked(tierDisplayItem, true) }
        }
    }

    inner class SkyPassTopTierRewardViewHolder(itemView: View) : SkyPassViewHolder(itemView) {
        private val binding: SkyPassTopTierViewBinding = SkyPassTopTierViewBinding.bind(itemView)
        private val rewardViewBinding: SkyPassRewardViewBinding = SkyPassRewardViewBinding.bind(binding.rewardView)

        fun bind(item: SkyPassDisplayItem.TopRewardDisplayItem) {
            // The connector line is drawn as unlocked only once the reward is ready to claim.
            val lineProgressRes = if (item.isReadyToClaim) org.cocos2dx.lib.R.drawable.progress_unlocked else org.cocos2dx.lib.R.drawable.progress_locked
            binding.progressLine.setImageResource(lineProgressRes)
            // The last argument is fixed at true here, while tier rows pass isPremiumUnlocked.
            binding.rewardView.setup(item.reward, true, item.isReadyToClaim, item.isClaimed, true)
            rewardViewBinding.itemImage.setOnThrottledClickListener { clickListener.onFinalRewardClicked(item, false) }
            rewardViewBinding.actionButton.setOnThrottledClickListener { clickListener.onFinalRewardClicked(item, true) }
        }
    }

    // The footer shows only its layout and has no bind method.
    inner class SkyPassTierFooterViewHolder(itemView: View) : SkyPassViewHolder(itemView)

}
