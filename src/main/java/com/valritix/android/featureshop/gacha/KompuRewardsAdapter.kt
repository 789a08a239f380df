package com.valritix.android.featureshop.gacha

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.GachaKompuViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.GameItem
import com.hr.models.shop.Gacha

/**
 * The pages of the gacha's kompu rewards (the prizes for winning every item of the grab): each
 * shows the reward and how many of the grab's items are won so far; a tap opens the reward.
 */
internal class KompuRewardsAdapter(
    private val gacha: Gacha,
    private val onClick: (GameItem) -> Unit
) : RecyclerView.Adapter<KompuRewardsAdapter.KompuRewardViewHolder>() {
    private val items = mutableListOf<GameItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        KompuRewardViewHolder(GachaKompuViewHolderBinding.inflate(parent.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: KompuRewardViewHolder, position: Int) {
        val reward = items[position]
        val won = gacha.rewards.count { it.id?.value in gacha.itemsWon }
        with(holder.binding) {
            kompuTitle.text = reward.displayName(root.context)
            kompuItemImage.load(GameItemImage(reward))
            kompuItemBackground.setupRarity(reward.displayRarity)
            kompuProgressText.text = "$won / ${gacha.rewards.size}"
            gachaKompuProgress.max = gacha.rewards.size.toFloat()
            gachaKompuProgress.progress = won.toFloat()
            gachaKompuContainer.setOnThrottledClickListener { onClick(reward) }
            kompuInfoButton.setOnThrottledClickListener { onClick(reward) }
        }
    }

    override fun getItemCount() = items.size

    fun setData(items: List<GameItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class KompuRewardViewHolder(val binding: GachaKompuViewHolderBinding) : RecyclerView.ViewHolder(binding.root)
}
