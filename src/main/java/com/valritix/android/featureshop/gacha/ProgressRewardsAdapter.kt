/*
 * Shows a list of gacha progress rewards, one row per reward, each with a progress bar toward the
 * won-item count at which that reward is awarded. setData replaces the whole list along with a
 * single won count that every row shares, then redraws all rows. Each row clamps that count to its
 * own threshold and shows the "won" label once the threshold is reached. A tap on a row passes the
 * reward's first item and the reward's index to onClick, throttled to once per second.
 */
package com.valritix.android.featureshop.gacha

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.databinding.GachaProgressRewardViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.color
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.GameItem
import com.hr.models.Rarity
import com.hr.models.shop.gacha.GachaProgressReward
import com.skydoves.progressview.ProgressView
import java.util.concurrent.TimeUnit
import org.cocos2dx.lib.R

internal class ProgressRewardsAdapter(
    private val onClick: (Pair<GameItem, Int?>) -> Unit
) :
    RecyclerView.Adapter<ProgressRewardsAdapter.ProgressRewardViewHolder>() {
    private val items = mutableListOf<GachaProgressReward>()
    /**
     * Shared by every row; each bind clamps it to that row's own threshold.
     */
    private var itemsWonCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressRewardViewHolder {
        val binding = GachaProgressRewardViewHolderBinding.inflate(parent.layoutInflater, parent, false)
        return ProgressRewardViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ProgressRewardViewHolder, position: Int) {
        holder.bind(items[position], itemsWonCount)
    }

    override fun getItemCount() = items.count()

    fun setData(items: List<GachaProgressReward>, itemsWonCount: Int) {
        this.items.clear()
        this.items.addAll(items)
        this.itemsWonCount = itemsWonCount
        // There is no per-item diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    class ProgressRewardViewHolder(
        private val binding: GachaProgressRewardViewHolderBinding,
        private val onClick: (Pair<GameItem, Int?>) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(progressReward: GachaProgressReward, itemsWon: Int) {
            // A reward with no items leaves the row's views untouched, because binding stops here.
            val item = progressReward.rewards.firstOrNull() ?: return
            with(binding) {
                val maxProgress = progressReward.awardedAtItemCount.toInt()
                // Example: itemsWon 7 with awardedAtItemCount 5 gives progress 5, text "5 / 5" and
                // the won label; itemsWon 2 gives "2 / 5".
                val progress = minOf(itemsWon, maxProgress)
                val rarity = item.displayRarity

                progressRewardProgress.updateProgress(
                    progress = progress,
                    max = maxProgress,
                    rarity = rarity
                )
                progressRewardProgressText.text = "$progress / $maxProgress"
                progressRewardItemImage.load(GameItemImage(item))
                progressRewardItemBackground.setupRarity(item.displayRarity)

                // Because of the clamp above, equality is the only way this is true when the
                // threshold is positive.
                if (progress >= maxProgress) {
                    progressRewardWonText.isVisible = true
                    // Overrides the rarity colour that updateProgress just set, so this must run
                    // after it; unwon rows get the rarity colour back on their next bind.
                    progressRewardProgress.highlightView.color = root.getThemeColor(R.attr.colorSurfaceVariant)
                } else {
                    progressRewardWonText.isGone = true
                }

                if (item.eventBoost > 0) {
                    progressRewardBoostContainer.isVisible = true
                    // One decimal place, so a boost of 2.0 shows as "2.0x".
                    progressRewardItemBoost.text = "${"%.1f".format(item.eventBoost)}x"
                } else {
                    progressRewardBoostContainer.isVisible = false
                }

                // The listener is replaced on every bind, so a recycled row reports its current
                // item and index.
                progressRewardContainer.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                    onClick(item to progressReward.index)
                }
            }
        }

        private fun ProgressView.updateProgress(
            progress: Int,
            max: Int,
            rarity: Rarity
        ) {
            isVisible = true
            highlightView.color = rarity.color(context)
            this.max = max.toFloat()
            // Only re-animate when the shown progress actually changes
            if (progress != this.progress.toInt()) {
                this.progress = progress.toFloat()
                progressAnimate()
            }
        }
    }
}
