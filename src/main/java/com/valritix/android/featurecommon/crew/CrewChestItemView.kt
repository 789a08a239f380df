/*
 * Renders one tier of a crew chest as a reward icon. The tier state (not yet reached, ready to
 * claim, claimed) picks which of three view groups is shown and where a guideline places the icon.
 * setup stores its arguments, draws the first reward and wires a tap that opens
 * CrewChestRewardDialog for the tier. Only the ready-to-claim tap passes the dialog's claim
 * callback on to the caller. tierClaimed reads the stored fields, so setup must run first; it then
 * redraws the view in the claimed state.
 */
package com.valritix.android.featurecommon.crew

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.CrewChestItemViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.event.model.CrewChestTierModel
import com.valritix.android.jmodel.event.model.CrewChestTierStateModel

class CrewChestItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Binds to child views already inflated into this layout. Being lazy, the lookup waits until
     * setup first touches it.
     */
    private val binding by lazy { CrewChestItemViewBinding.bind(this) }
    private lateinit var crewChestId: String
    private var index: Int = 0
    private lateinit var crewChestTierModel: CrewChestTierModel
    private var percentage = 0f

    /**
     * These widths are in pixels. The row's width minus an icon's width gives the gap the
     * guideline moves the icon across.
     */
    private val viewWidth = DesignUtils.dp2px(60f)
    private val unclaimedWidth = DesignUtils.dp2px(36f)
    private val collectWidth = DesignUtils.dp2px(40f)

    /**
     * percentage is the fraction of the free gap to offset the icon by. It is stored so
     * tierClaimed can call setup again with the same value.
     */
    fun setup(crewChestId: String, index: Int, crewChestTierModel: CrewChestTierModel, percentage: Float, onRewardClaimedListener: (Int) -> Unit) {
        this.crewChestId = crewChestId
        this.index = index
        this.crewChestTierModel = crewChestTierModel
        this.percentage = percentage

        // Only the first reward is drawn on the icon, and first() throws if the tier has no
        // rewards.
        val reward = crewChestTierModel.rewards.first()
        when (crewChestTierModel.state) {
            CrewChestTierStateModel.CrewChestTierStateNormal -> {
                binding.crewChestItemUnclaimedGroup.visibility = View.VISIBLE
                binding.crewChestItemCollectGroup.visibility = View.GONE
                binding.crewChestItemClaimedGroup.visibility = View.GONE

                binding.crewChestItemUnclaimedImage.loadGameItem(reward)
                // The offset is the space left beside the 36dp icon times percentage. At 0.5 that
                // is (60 − 36) × 0.5 = 12dp, taken in pixels and truncated by toInt.
                val guidelineBegin = ((viewWidth - unclaimedWidth) * percentage).toInt()
                binding.crewChestItemPercentageGuideline.setGuidelineBegin(guidelineBegin)
                binding.crewChestItemUnclaimedImage.imageView.setOnThrottledClickListener {
                    val dialog = CrewChestRewardDialog(context)
                    // No listener is passed, so the dialog uses its no-op default and nothing can
                    // be claimed from this state.
                    dialog.setup(crewChestId, index, crewChestTierModel.rewards, crewChestTierModel.requirement, crewChestTierModel.state,)
                    dialog.show()
                }
            }
            CrewChestTierStateModel.CrewChestTierStateReadyToClaim -> {
                binding.crewChestItemUnclaimedGroup.visibility = View.GONE
                binding.crewChestItemCollectGroup.visibility = View.VISIBLE
                binding.crewChestItemClaimedGroup.visibility = View.GONE

                binding.crewChestItemCollectImage.load(GameItemImage(reward))
                // The same rule applies with the 40dp collect icon. At 0.5 the guideline sits at
                // (60 − 40) × 0.5 = 10dp.
                val guidelineBegin = ((viewWidth - collectWidth) * percentage).toInt()
                binding.crewChestItemPercentageGuideline.setGuidelineBegin(guidelineBegin)
                binding.crewChestItemCollectImage.setOnThrottledClickListener {
                    val dialog = CrewChestRewardDialog(context)
                    // This is the only branch that forwards claims. The dialog calls back with the
                    // tier index once the claim result arrives.
                    dialog.setup(crewChestId, index, crewChestTierModel.rewards, crewChestTierModel.requirement, crewChestTierModel.state) {
                        onRewardClaimedListener(it)
                    }
                    dialog.show()
                }
            }
            CrewChestTierStateModel.CrewChestTierStateClaimed -> {
                binding.crewChestItemUnclaimedGroup.visibility = View.GONE
                binding.crewChestItemCollectGroup.visibility = View.GONE
                binding.crewChestItemClaimedGroup.visibility = View.VISIBLE
                // Claimed tiers ignore percentage and pin the guideline to the end of the view.
                binding.crewChestItemPercentageGuideline.setGuidelinePercent(1f)
                binding.crewChestItemClaimedGroup.setOnThrottledClickListener {
                    val dialog = CrewChestRewardDialog(context)
                    dialog.setup(crewChestId, index, crewChestTierModel.rewards, crewChestTierModel.requirement, crewChestTierModel.state)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Marks this tier as claimed, redraws the view and returns the updated tier.
     */
    fun tierClaimed(): CrewChestTierModel {
        // copy changes only the state and leaves every other field of the tier as it was.
        crewChestTierModel = crewChestTierModel.copy(state = CrewChestTierStateModel.CrewChestTierStateClaimed)
        // Redrawing through setup swaps in the claimed group. The empty listener is enough because
        // the claimed branch never forwards claims.
        setup(crewChestId, index, crewChestTierModel, percentage) {  }
        return crewChestTierModel
    }
}
