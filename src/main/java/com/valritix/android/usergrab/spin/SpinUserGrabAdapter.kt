package com.valritix.android.usergrab.spin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.GameItem
import com.hr.models.ShoppableGameItem
import com.hr.ui.RarityItemBackground
import com.hr.ui.gameitem.GameItemView
import com.hr.ui.gameitem.render
import com.pz.life.android.R
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.view.ItemBadgeView
import com.valritix.android.databinding.SpinUserGrabItemViewHolderBinding

/**
 * The items a grab can give; a tap on a shoppable one opens its details.
 */
class SpinUserGrabAdapter(
    private val onItemClicked: (ShoppableGameItem) -> Unit
) : ListAdapter<GameItem, SpinUserGrabAdapter.ItemViewHolder>(GameItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(inflate(R.layout.spin_user_grab_item_view_holder, parent))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), GameItemView {
        private val binding = SpinUserGrabItemViewHolderBinding.bind(view)
        override val viewContext: Context = view.context
        override val rarityBackground: RarityItemBackground get() = binding.itemBackground
        override val name: TextView get() = binding.itemName
        override val rarityText: TextView get() = binding.rarityText
        override val itemImage: ImageView get() = binding.itemImage
        override val badgeView: ItemBadgeView get() = binding.itemBadge
        override val quantity: TextView get() = binding.stackCount
        override val quantityThatAlwaysShowsAmount: TextView? = null
        override val accountBoundIcon: ImageView? = null

        fun bind(item: GameItem) {
            render(item)
            binding.stackBackgroundView.visibility = if (item.amount.value > 1) View.VISIBLE else View.GONE
            binding.itemBackground.setOnClickListener { (item as? ShoppableGameItem)?.let(onItemClicked) }
        }
    }

    private object GameItemDiff : DiffUtil.ItemCallback<GameItem>() {
        override fun areItemsTheSame(oldItem: GameItem, newItem: GameItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: GameItem, newItem: GameItem) = oldItem == newItem
    }
}
