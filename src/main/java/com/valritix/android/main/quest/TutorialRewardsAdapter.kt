/*
 * Adapter that shows a list of game items, each as an image and a display name. setItems replaces
 * the whole list and triggers a full refresh. Each view holder binds the item at its position
 * through synthetic view lookups on its container view.
 */
package com.valritix.android.main.quest

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.pz.life.android.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.viewholder_tutorial_reward.*

class TutorialRewardsAdapter : RecyclerView.Adapter<TutorialRewardsAdapter.TutorialRewardViewHolder>() {

    // The adapter owns this list. setItems clears and refills it rather than keeping the caller's
    // list, so later changes to that list are not reflected.
    private var items: MutableList<GameItemModel> = ArrayList()

    fun setItems(items: List<GameItemModel>) {
        this.items.clear()
        this.items.addAll(items)
        // A full refresh is needed because no per-item change set is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TutorialRewardViewHolder(
            inflate(R.layout.viewholder_tutorial_reward, parent)
    )

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TutorialRewardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    // LayoutContainer lets rewardImage and rewardName resolve against containerView rather than an
    // activity.
    inner class TutorialRewardViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(gameItemModel: GameItemModel) {
            rewardImage.loadGameItem(gameItemModel)
            rewardName.text = gameItemModel.displayName(false, containerView.context)
        }
    }
}
