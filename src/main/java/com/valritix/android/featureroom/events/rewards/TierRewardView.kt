/*
 * Renders one event reward tier, showing its ticket threshold, its first reward item and how far
 * the player has progressed toward it. setup binds the inflated layout, then shows either a
 * horizontal or a vertical item presentation depending on whether the item has a rarity, and calls
 * the badge renderer for that presentation. It then applies the colour from the item's rarity and
 * the per-state visuals. The badge renderers read the binding, so setup must run before either of
 * them is called.
 */
package com.valritix.android.featureroom.events.rewards

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.utils.toTruncatedString
import com.valritix.android.databinding.TierRewardLayoutBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.cardColorRes
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.event.model.TierRewardModel
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.hr.ui.RarityItemBackground

import org.cocos2dx.lib.R

class TierRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in setup, so touching it before the first setup call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TierRewardLayoutBinding

    fun setup(tierReward: TierRewardModel, state: TierRewardState) {
        // Binding again on every call is harmless because bind only looks up the existing child
        // views of this layout.
        binding = TierRewardLayoutBinding.bind(this)

        // Both flags are turned off so that children placed outside this layout's padding or
        // bounds are still drawn.
        clipToPadding = false
        clipChildren = false

        // The tier's min value, shortened by toTruncatedString, fills the tickets label.
        binding.tierRewardTickets.text = tierReward.min.toTruncatedString()

        // Only the first reward is displayed. first() throws on an empty list, so every tier must
        // carry at least one reward.
        val reward = tierReward.rewards.first()

        val rarity = reward.rarity.toRarity()

        // Items without a rarity use the horizontal layout, all others the vertical one
        if (reward.rarity == ItemRarityType.ItemRarity_None) {
            // Only one presentation is visible at a time. Each branch shows its own container and
            // chevron and hides the other pair.
            binding.tierRewardVerticalContainer.visibility = View.GONE
            binding.tierRewardVerticalChevron.visibility = View.GONE
            binding.tierRewardItemHorizontalContainer.visibility = View.VISIBLE
            binding.tierRewardHorizontalChevron.visibility = View.VISIBLE
            binding.tierRewardHorizontalChevron.setBackgroundTint(R.color.transparent)
            binding.tierRewardItemHorizontalContainer.setupRarity(reward.rarity.toRarity())
            binding.tierRewardItemImage.load(GameItemImage(reward, imageMode = ImageMode.Dual))
            binding.tierRewardItemName.text = reward.displayName(true, context)

            renderHorizontalItemBadge(reward.itemMetadata.toItemMetadata(), rarity)
        } else {
            binding.tierRewardVerticalContainer.visibility = View.VISIBLE
            binding.tierRewardVerticalChevron.visibility = View.VISIBLE
            binding.tierRewardVerticalChevron.setBackgroundTint(rarity.cardColorRes())
            // INVISIBLE rather than GONE keeps the horizontal container's space in the layout,
            // while the horizontal chevron is removed entirely.
            binding.tierRewardItemHorizontalContainer.visibility = View.INVISIBLE
            binding.tierRewardHorizontalChevron.visibility = View.GONE
            binding.tierRewardVerticalContainer.setupRarity(reward.rarity.toRarity())
            binding.verticalContainerText.text = reward.descriptorName
            binding.verticalContainerImage.load(GameItemImage(reward))

            renderVerticalItemBadge(reward.itemMetadata.toItemMetadata(), rarity)
        }

        // The colour is set on both text views whichever branch ran, so the hidden one is also
        // kept consistent.
        val color = reward.rarity.toRarity().itemNameColor(context)
        binding.verticalContainerText.setTextColor(color)
        binding.tierRewardItemName.setTextColor(color)

        // The guideline percent positions the progress marker: 1 for COLLECTED, 0.5 for NEXT and 0
        // for NOT_AVAILABLE. Only one of the three status indicators stays visible in each state.
        when (state) {
            TierRewardState.COLLECTED -> {
                binding.tierRewardCompleted.visibility = View.VISIBLE
                binding.tierRewardNext.visibility = View.GONE
                binding.tierRewardNotCompleted.visibility = View.GONE
                binding.tierRewardProgressGuideline.setGuidelinePercent(1f)
                binding.tierRewardStatusText.text = context.getString(R.string.collected)
                binding.tierRewardStatusText.visibility = View.VISIBLE
                alpha = 1f
            }
            TierRewardState.NEXT -> {
                binding.tierRewardCompleted.visibility = View.INVISIBLE
                binding.tierRewardNext.visibility = View.VISIBLE
                binding.tierRewardNotCompleted.visibility = View.GONE
                binding.tierRewardProgressGuideline.setGuidelinePercent(0.5f)
                binding.tierRewardStatusText.text = context.getString(R.string.next)
                binding.tierRewardStatusText.visibility = View.VISIBLE
                alpha = 1f
            }
            TierRewardState.NOT_AVAILABLE -> {
                binding.tierRewardCompleted.visibility = View.INVISIBLE
                binding.tierRewardNext.visibility = View.GONE
                binding.tierRewardNotCompleted.visibility = View.VISIBLE
                binding.tierRewardProgressGuideline.setGuidelinePercent(0f)
                binding.tierRewardStatusText.visibility = View.GONE
                // NOT_AVAILABLE dims the whole tier to half opacity and drops the status text. The
                // other states reset alpha to 1 so that a recycled view does not stay dimmed.
                alpha = 0.5f
            }
        }
    }



    /**
     * Hides the vertical badge first, so at most one badge is ever shown. The horizontal badge
     * appears only when the metadata differs from ItemMetadata.NULL.
     */
    fun renderHorizontalItemBadge(metadata: ItemMetadata, itemRarity: Rarity) {
        binding.verticalItemBadge.visibility = View.GONE
        if (metadata != ItemMetadata.NULL) {
            binding.tierRewardItemBadge.setBadge(metadata)
            binding.tierRewardItemBadge.visibility = View.VISIBLE
        } else {
            binding.tierRewardItemBadge.visibility = View.GONE
        }
    }

    /**
     * Mirrors renderHorizontalItemBadge. It hides the horizontal badge and shows the vertical one
     * only for metadata other than ItemMetadata.NULL.
     */
    fun renderVerticalItemBadge(metadata: ItemMetadata, itemRarity: Rarity) {
        binding.tierRewardItemBadge.visibility = View.GONE
        if (metadata != ItemMetadata.NULL) {
            binding.verticalItemBadge.setBadge(metadata)
            binding.verticalItemBadge.visibility = View.VISIBLE
        } else {
            binding.verticalItemBadge.visibility = View.GONE
        }
    }

    /**
     * Chosen by the caller and passed to setup, which switches the tier's indicators, progress
     * guideline, status text and alpha based on it.
     */
    enum class TierRewardState {
        COLLECTED, NEXT, NOT_AVAILABLE
    }
}
