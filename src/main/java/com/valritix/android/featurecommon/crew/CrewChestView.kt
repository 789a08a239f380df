/*
 * Builds one item view per chest tier, filling each by how much of the cycle's total progress
 * falls inside that tier, and shows a "collect" bubble pinned to the first tier ready to claim.
 * When an item reports a claim, the claimed tier is written into an array copy shared by all item
 * callbacks. The bubble is then recomputed from that copy and the position is passed on to the
 * caller's listener.
 */
package com.valritix.android.featurecommon.crew

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.CrewChestItemViewBinding
import com.valritix.android.databinding.CrewChestViewBinding
import com.valritix.android.jmodel.event.model.CrewChestCycleModel
import com.valritix.android.jmodel.event.model.CrewChestTierModel
import com.valritix.android.jmodel.event.model.CrewChestTierStateModel
import org.cocos2dx.lib.R

class CrewChestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CrewChestViewBinding.inflate(layoutInflater, this)

    fun setup(crewChestCycleModel: CrewChestCycleModel, onRewardClaimedListener: ((position: Int) -> Unit)) {
        // Sum of the requirements of the tiers before the current one, so each tier covers the
        // range from this value to this value plus its own requirement.
        var requiredProgress = 0
        val claimedTiers = crewChestCycleModel.tiers.toTypedArray()
        crewChestCycleModel.tiers.forEachIndexed { index, tier ->
            // Fill fraction of this tier, given the progress accumulated by the tiers before it
            val progress = when {
                // Example: progress 15 and requirements 10, 10 give tier 0 a fill of 1 (0 + 10 <=
                // 15). Tier 1 then starts at 10, and neither branch matches, so it gets (15 - 10)
                // / 10 = 0.5.
                requiredProgress >= crewChestCycleModel.progress -> {
                    0f
                }
                requiredProgress + tier.requirement <= crewChestCycleModel.progress -> {
                    1f
                }
                else -> {
                    (crewChestCycleModel.progress - requiredProgress).toFloat() / tier.requirement.toFloat()
                }
            }
            // Advanced only after the fill is computed, so the next tier's range begins where this
            // one ends.
            requiredProgress += tier.requirement
            val itemView = CrewChestItemViewBinding.inflate(layoutInflater, this, false)
            // The callback captures this item's binding, so the claimed tier state is read back
            // from the same view that raised the claim.
            itemView.root.setup(crewChestCycleModel.crewChestId, index, tier, progress) { position ->
                val tierClaimed = itemView.root.tierClaimed()
                // Patches the shared copy with the claimed tier, so earlier claims stay claimed and
                // the model's list is unchanged.
                val tiers = claimedTiers
                tiers[position] = tierClaimed
                updateCollectBubble(tiers.toList())
                onRewardClaimedListener.invoke(position)
            }
            binding.crewChestViewContainer.addView(itemView.root)
        }
        // Sets the first bubble state from the model's tiers, once every child exists for the
        // lookup by index.
        updateCollectBubble(crewChestCycleModel.tiers)
    }

    private fun updateCollectBubble(tiers: List<CrewChestTierModel>) {
        // Tiers before the first ready one hide the bubble, and the early return leaves it shown
        // for that tier. If no tier is ready, it ends hidden. An empty list leaves the visibility
        // unchanged.
        tiers.forEachIndexed { position, tier ->
            if (tier.state == CrewChestTierStateModel.CrewChestTierStateReadyToClaim) {
                binding.crewChestViewBubbleText.isVisible = true
                // Depends on child index matching tier index, which holds because setup adds
                // exactly one child per tier, in order.
                val itemView = CrewChestItemViewBinding.bind(
                    binding.crewChestViewContainer.getChildAt(position) as CrewChestItemView
                )
                binding.crewChestViewBubbleText.setup(
                    itemView.crewChestItemCollectBackground,
                    context.getString(R.string.collect))
                return
            } else {
                binding.crewChestViewBubbleText.isVisible = false
            }
        }
    }
}
