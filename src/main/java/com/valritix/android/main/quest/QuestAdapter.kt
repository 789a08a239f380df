/*
 * Shows quest rows in a RecyclerView. Each row has text, a thumbnail, progress and the first
 * reward, and unfinished outfit-of-the-day quests also get a go button. setItems diffs the new
 * list against the held copy, dispatches the changes and then replaces the copy. onBindViewHolder
 * hands each item and its position to a holder. Holders reset every varying view on each bind
 * because they are recycled, and they send button clicks back through the callback given to the
 * adapter.
 */
package com.valritix.android.main.quest

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.QuestViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.withSuffix
import com.hr.models.ImageMode
import com.hr.models.QuestAction
import com.hr.models.UrlImage
import org.cocos2dx.lib.R

class QuestAdapter(
    private val onQuestItemClicked: (QuestItem) -> Unit
) : RecyclerView.Adapter<QuestAdapter.QuestViewHolder>() {
    /**
     * The adapter's own copy of the quests; only setItems changes it.
     */
    private val items = arrayListOf<QuestItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestViewHolder {
        return QuestViewHolder(
            inflate(com.pz.life.android.R.layout.quest_view_holder, parent),
            onQuestItemClicked
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: QuestViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun setItems(quests: List<QuestItem>) {
        // QuestDiffCallback receives this live list, so the diff must be calculated before the
        // list is cleared and refilled.
        DiffUtil.calculateDiff(QuestDiffCallback(items, quests)).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(quests)
    }

    class QuestViewHolder(
        val containerView: View,
        private val onClicked: (QuestItem) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {
        private val binding = QuestViewHolderBinding.bind(containerView)
        /**
         * 8dp converted to pixels once per holder, used for the thumbnail's rounded corners.
         */
        private val dp8 by lazy { DesignUtils.dp2px(8f) }

        fun bind(item: QuestItem, position: Int) {
            val quest = item.quest
            // Progress at or past the maximum, such as 5 / 5 or 6 / 5, counts as completed.
            val completed = quest.progressAt >= quest.progressMax

            setupActionButton(quest.action.toQuestAction(), completed)

            // Only the first row's button gets the tag; other rows reset it to an empty string
            // because a holder that once showed row 0 may be rebound to another position.
            if (position == 0) {
                binding.questActionButton.tag = resources().getString(R.string.view_tag_quest_first_go_button)
            } else {
                binding.questActionButton.tag = ""
            }

            binding.apply {
                // The listener is replaced on every bind so a click passes the item currently
                // bound, not one from an earlier bind.
                questActionButton.setOnGloballyThrottledClickListener { onClicked(item) }
                questText.text = quest.text

                // Completed rows are dimmed to half opacity; the else branch restores full opacity
                // for recycled holders.
                if (completed) {
                    progressGroup.visibility = View.GONE
                    completedText.visibility = View.VISIBLE
                    root.alpha = 0.5f
                } else {
                    progressGroup.visibility = View.VISIBLE
                    completedText.visibility = View.GONE
                    questProgress.text = "${quest.progressAt} / ${quest.progressMax}"
                    root.alpha = 1.0f
                }

                // The maximum is set before the progress, both taken from the quest as floats.
                progressBar.max = quest.progressMax.toFloat()
                progressBar.progress = quest.progressAt.toFloat()

                questThumbnail.load(
                    UrlImage(quest.imageUrl),
                    ImageLoader.Transformation.RoundedCorners(dp8)
                )

                // Only the first reward is shown; with no rewards the reward views are hidden.
                quest.rewards.firstOrNull()?.run {
                    questRewardCurrencyImage.visibility = View.VISIBLE
                    questRewardRewardCount.visibility = View.VISIBLE
                    questRewardCurrencyImage.load(GameItemImage(toGameItem(), false, ImageMode.Single))
                    questRewardRewardCount.text = amount.toLong().withSuffix
                } ?: run {
                    // INVISIBLE rather than GONE keeps the reward views' space in the layout.
                    questRewardCurrencyImage.visibility = View.INVISIBLE
                    questRewardRewardCount.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * The button is shown only for an uncompleted OutfitOfTheDay action; every other action,
         * and any completed quest, hides it.
         */
        private fun setupActionButton(action: QuestAction, completed: Boolean) {
            when {
                action == QuestAction.OutfitOfTheDay && !completed -> {
                    binding.questActionButton.setText(R.string.go)
                    binding.questActionButton.visibility = View.VISIBLE
                }
                else -> binding.questActionButton.visibility = View.GONE
            }
        }
    }
}
