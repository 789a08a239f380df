/*
 * RecyclerView adapter that shows gift rewards as tiles with rarity styling, quantity, image and
 * an optional badge. setItems replaces the whole list, and onBindViewHolder passes each item to
 * its holder's bind. Tapping a tile sends that item to the callback given to the constructor.
 */
package com.valritix.android.featuregifts.rewards

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.extensions.asGroupedToThousands
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.viewholder_gift_reward.*

class GiftRewardsAdapter(private val onRewardClickListener: (GameItemModel) -> Unit) :
        RecyclerView.Adapter<GiftRewardsAdapter.GiftRewardViewHolder>() {

    // Only setItems changes this list; addAll copies in the elements, so the caller's array is not
    // kept.
    private val items: MutableList<GameItemModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GiftRewardViewHolder(inflate(com.pz.life.android.R.layout.viewholder_gift_reward, parent), onRewardClickListener)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GiftRewardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(rewards: Array<GameItemModel>) {
        items.clear()
        items.addAll(rewards)
        // Redraws every row, because no per-item change tracking is done.
        notifyDataSetChanged()
    }

    data class GiftRewardViewHolder(override val containerView: View, private val onRewardClickListener: (GameItemModel) -> Unit) :
            RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(gameItemModel: GameItemModel) {
            rewardRoot.setupRarity(gameItemModel.rarity.toRarity())
            itemQuantity.text = "x${gameItemModel.amount.asGroupedToThousands}"
            rewardImage.load(GameItemImage(gameItemModel, imageMode = ImageMode.Pack))
            // The listener is reset on every bind so that a recycled holder reports its current
            // item, not an earlier one.
            rewardRoot.setOnThrottledClickListener { onRewardClickListener.invoke(gameItemModel) }
            val metadata = gameItemModel.itemMetadata.toItemMetadata()
            // The badge shows only when the metadata maps to something other than
            // ItemMetadata.NULL; the else branch hides it again on recycled holders.
            if (metadata != ItemMetadata.NULL) {
                itemBadge.setBadge(metadata, gameItemModel.rarity.toRarity())
                itemBadge.visibility = View.VISIBLE
            } else {
                itemBadge.visibility = View.GONE
            }
        }
    }
}
