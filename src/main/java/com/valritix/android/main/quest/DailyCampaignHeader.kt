/*
 * Renders a vertical header for a campaign of daily goals: the first reward's image and label, a
 * completion checkmark, a progress bar with a count, and a countdown to the goals' reset. Callers
 * pass a CampaignModel to setup, which fills the views from it and then makes the header visible.
 * updateTimerLabel recomputes only the countdown, so it can be called again on its own to refresh
 * it.
 */
package com.valritix.android.main.quest

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.DailyCampaignHeaderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.hr.models.ImageMode
import org.cocos2dx.lib.R

class DailyCampaignHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with this view as its parent, so its views become the header's
     * children.
     */
    private val binding = DailyCampaignHeaderBinding.inflate(layoutInflater, this)
    private var campaign: CampaignModel? = null

    init {
        orientation = VERTICAL
    }


    /**
     * Takes a CampaignModel of daily goals and sets up values
     */
    fun setup(campaignModel: CampaignModel) {
        campaign = campaignModel
        binding.apply {
            val reward = campaignModel.rewards.firstOrNull()
            // With no reward, the reward image and text keep whatever they showed before.
            if (reward != null) {
                rewardImage.load(GameItemImage(reward, false, ImageMode.Dual))
                completeQuestText.text = resources.getHrString(
                    R.string.complete_all_daily_goals,
                    reward.displayName(true, context)
                )
            }

            // The checkmark is shown only when the campaign's quest list is empty.
            completedCheckmark.visibility = if (campaignModel.quests.isEmpty()) VISIBLE else GONE

            // If there is no daily campaign model, the progress bar, the label and the timer are
            // left untouched.
            campaignModel.dailyCampaignModel?.run {
                // If progress equals max, the label reads the completed string; otherwise, with 3
                // of 5, it reads "3 / 5" and the bar is set to 3 / 5 * 100 = 60.
                val progressText =
                    if (max == progress) resources.getString(R.string.completed) else "${progress} / $max"
                progressBar.progress = (progress.toFloat() / max) * 100F
                progressLabel.text = progressText
                updateTimerLabel(expiresAt)
            }
        }

        visibility = View.VISIBLE
    }
    /**
     * Updates the daily goal reset countdown label.
     */
    fun updateTimerLabel(expiresAt: Long) {
        binding.apply {
            // The label is computed once per call, so it only counts down if callers invoke this
            // repeatedly.
            val secondsLeft = DateUtils.toSecondsLeftSinceNow(expiresAt)
            dailyGoalResetTime.text = DateUtils.timeLeftString(secondsLeft, DateUtils.TimeDisplayFormat.CONCISE)
        }
    }
}
