/*
 * Binds daily reward view models into RecyclerView rows. setItems replaces the whole backing list
 * and refreshes every row. Each holder then styles itself by type and shows a one-based day
 * number, the item image and its display name.
 */
package com.valritix.android.featurecommon.dailyreward

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.featurecommon.dailyreward.DailyRewardItemViewModel.Type.TODAY
import com.valritix.android.featurecommon.dailyreward.DailyRewardItemViewModel.Type.TOMORROW
import com.valritix.android.featurecommon.extensions.displayName
import com.pz.life.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.viewholder_daily_reward_item.*

class DailyRewardsAdapter : RecyclerView.Adapter<DailyRewardsAdapter.DailyRewardViewHolder>() {
    // The adapter owns this list. setItems copies entries into it, so later changes to the
    // caller's list are not seen.
    private var items: MutableList<DailyRewardItemViewModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyRewardViewHolder {
        return DailyRewardViewHolder(
            inflate(
                R.layout.viewholder_daily_reward_item,
                parent
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DailyRewardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<DailyRewardItemViewModel>) {
        this.items.clear()
        this.items.addAll(items)
        // This refreshes everything without per-item animations, because the whole list may have
        // changed.
        notifyDataSetChanged()
    }

    // LayoutContainer lets the synthetic view references in bind resolve against containerView.
    class DailyRewardViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(dailyRewardItemViewModel: DailyRewardItemViewModel) {
            // Every branch sets the title and the visibility of the background and both banners,
            // so a recycled holder never keeps the look of its previous item.
            when {
                dailyRewardItemViewModel.type == TODAY -> {
                    dailyRewardBackground.setBackgroundResource(org.cocos2dx.lib.R.drawable.daily_reward_today_unsized)
                    title.setText(org.cocos2dx.lib.R.string.today)
                    // Only today's row shows the collected banner.
                    collectedBanner.visibility = View.VISIBLE
                    collectedBannerText.visibility = View.VISIBLE
                    dailyRewardBackground.visibility = View.VISIBLE
                }
                dailyRewardItemViewModel.type == TOMORROW -> {
                    title.setText(org.cocos2dx.lib.R.string.tomorrow)
                    dailyRewardBackground.setBackgroundResource(org.cocos2dx.lib.R.drawable.daily_reward_tomorrow_unsized)
                    dailyRewardBackground.visibility = View.VISIBLE

                    collectedBanner.visibility = View.INVISIBLE
                    collectedBannerText.visibility = View.INVISIBLE
                } else -> {
                    title.setText(org.cocos2dx.lib.R.string.empty)
                    dailyRewardBackground.visibility = View.INVISIBLE
                    collectedBanner.visibility = View.INVISIBLE
                    collectedBannerText.visibility = View.INVISIBLE
                }
            }

            // Index 0 is shown as day 1.
            val day: String = (dailyRewardItemViewModel.index + 1).toString()

            dailyRewardIndex.text = day
            rewardImage.loadGameItem(dailyRewardItemViewModel.gameItemModel)
            itemDescription.text = dailyRewardItemViewModel.gameItemModel.displayName(true, containerView.context)
        }
    }
}
