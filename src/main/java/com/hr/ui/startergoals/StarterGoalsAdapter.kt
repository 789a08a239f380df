/*
 * Lists starter goal rewards in a RecyclerView, one row per StarterGoalDisplayItem. Each item
 * reports its own viewType. onCreateViewHolder builds a GameItemRewardViewHolder for type 0, and
 * onBindViewHolder fills it with the item's image and name. It also wires the image tap to the
 * click callback passed to the adapter.
 */
package com.hr.ui.startergoals

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.StarterGoalGameItemRewardViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.GameItem
import com.hr.models.ImageMode
import com.hr.startergoals.StarterGoalDisplayItem
import com.pz.life.android.R

class StarterGoalsAdapter(
    private val onItemClicked: (GameItem) -> Unit
) : BaseAdapter<StarterGoalDisplayItem, StarterGoalsAdapter.BaseStarterGoalsViewHolder>() {

    /**
     * Only GAME_ITEM_REWARD_ID (0) is supported, so an item whose viewType is any other value
     * makes holder creation throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        GAME_ITEM_REWARD_ID -> GameItemRewardViewHolder(
            inflate(R.layout.starter_goal_game_item_reward_view_holder, parent),
            onItemClicked
        )
        else -> throw RuntimeException("Unsupported view type: $viewType")
    }

    override fun onBindViewHolder(item: StarterGoalDisplayItem, holder: BaseStarterGoalsViewHolder, position: Int) {
        when (item) {
            is StarterGoalDisplayItem.GameItemReward -> (holder as GameItemRewardViewHolder).bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    inner class GameItemRewardViewHolder(
        view: View,
        private val onItemClicked: (GameItem) -> Unit
    ) : BaseStarterGoalsViewHolder(view) {

        private val binding = StarterGoalGameItemRewardViewHolderBinding.bind(view)

        fun bind(item: StarterGoalDisplayItem.GameItemReward) {
            binding.gameItemImage.load(GameItemImage(item.gameItem, imageMode = ImageMode.Dual))
            binding.gameItemName.text = item.gameItem.displayName(containerView.context, true)
            // Set again on every bind, so a recycled holder reports the item it currently shows
            // rather than an earlier one.
            binding.gameItemImage.setOnThrottledClickListener {
                onItemClicked(item.gameItem)
            }
        }
    }

    /**
     * Common base so the adapter's holder type covers every row kind; containerView supplies the
     * context for the item name.
     */
    open class BaseStarterGoalsViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    companion object {
        private const val GAME_ITEM_REWARD_ID = 0
    }

}
