/*
 * Renders a list of daily rewarded-video rewards, one row per DailyRewardedVideoDisplayItem, and
 * reports taps back through two callbacks: one for the row's get button and one for the reward
 * image preview. The adapter builds holders from the daily_rewarded_video_view layout and hands
 * each item to its holder's bind. bind sets every view from the item's status, active flag and
 * reward, so a recycled row keeps no state from an earlier item.
 */
package com.hr.ui.dailyrewardedvideos

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setImageTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DailyRewardedVideoViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.GameItem
import com.hr.models.ImageMode
import com.hr.rewardedvideo.DailyRewardedVideoDisplayItem
import com.hr.rewardedvideo.RewardedVideoStatus
import com.pz.life.android.R

/**
 * Rows are matched by their number field, and a matched row is redrawn when equals reports that
 * the item changed.
 */
class DailyRewardedVideosAdapter(
    private val onItemClicked: (DailyRewardedVideoDisplayItem) -> Unit,
    private val onItemPreviewClicked: (GameItem) -> Unit,
) : BaseAdapter<DailyRewardedVideoDisplayItem, DailyRewardedVideosAdapter.DailyRewardedVideoViewHolder>(
    diffCallback(
        { a: DailyRewardedVideoDisplayItem, b: DailyRewardedVideoDisplayItem -> a.number == b.number },
        DailyRewardedVideoDisplayItem::equals
    )
) {

    inner class DailyRewardedVideoViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        private val binding = DailyRewardedVideoViewBinding.bind(containerView)

        /**
         * Claimability drives the row and number tints, isActive drives the get button, and the
         * Claimed status swaps the button for the claimed text.
         */
        fun bind(item: DailyRewardedVideoDisplayItem) {
            val videoReward = item.videoReward
            // Collected rewards are dimmed to half opacity.
            binding.videoRewardRoot.alpha = if (videoReward.isCollected()) 0.5f else 1f
            // Listeners are set again on every bind, so a recycled row reports the item it now
            // shows, not the one it showed before.
            binding.getButton.setOnThrottledClickListener { onItemClicked(item) }
            binding.videoRewardRoot.setBackgroundTint(
                if (item.itemStatus.claimable()) {
                    R.color.eel
                } else {
                    R.color.gray_5
                }
            )
            binding.videoNumber.text = item.number.toString()
            // Both branches yield a color resource id, because the theme attribute is resolved to
            // one, so it can go to setImageTint just like gray_4.
            val numberBackgroundTint =
                if (item.itemStatus.claimable()) {
                    containerView.getThemeColorRes(R.attr.colorPrimary)
                } else {
                    R.color.gray_4
                }
            // Exactly one of the two number backgrounds is visible, and final rewards use the
            // second one. Both get the same tint, so the colour stays right when a row switches
            // between them.
            binding.numberBackground.isVisible = !item.isFinalReward
            binding.numberBackground.setImageTint(numberBackgroundTint)
            binding.finalNumberBackground.isVisible = item.isFinalReward
            binding.finalNumberBackground.setImageTint(numberBackgroundTint)
            binding.rewardImage.setOnThrottledClickListener {
                onItemPreviewClicked(item.videoReward.item)
            }
            binding.rewardImage.load(GameItemImage(videoReward.item, imageMode = ImageMode.Dual))
            binding.rewardAmount.text = "x${videoReward.item.amount.getAsGroupedToThousands()}"
            // A Claimed item hides the button and shows the claimed text instead. Any other status
            // shows the button, which is enabled only while isActive is true.
            binding.getButton.isVisible = item.itemStatus != RewardedVideoStatus.Claimed
            binding.getButton.isEnabled = item.isActive
            binding.claimedText.isVisible = item.itemStatus == RewardedVideoStatus.Claimed
            val getButtonTintRes =
                    if (item.isActive) {
                        containerView.getThemeColorRes(R.attr.colorPrimary)
                    } else {
                        R.color.gray_4
                    }
            binding.getButton.setBackgroundTint(getButtonTintRes)
            // Every status except ClaimFree shows the video-ad icon. ClaimFree passes 0, which
            // names no drawable, so the button shows no icon.
            val iconRes  =if (item.itemStatus != RewardedVideoStatus.ClaimFree) R.drawable.icon_video_ad_dark else 0
            binding.getButton.setIconResource(iconRes)
        }
    }

    override fun onBindViewHolder(item: DailyRewardedVideoDisplayItem, holder: DailyRewardedVideoViewHolder, position: Int) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyRewardedVideoViewHolder {
        return DailyRewardedVideoViewHolder(inflate(R.layout.daily_rewarded_video_view, parent))
    }
}
