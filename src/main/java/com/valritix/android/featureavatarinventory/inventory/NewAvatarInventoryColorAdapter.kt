/*
 * Lists colour choices for an inventory item. Each row inflates the colour item layout and shows
 * the colour value and whether it is selected. A tap on a row is reported to the single callback
 * given to the adapter.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.hr.avatar.AvatarInventoryColorDisplayItem
import com.pz.life.android.R

class NewAvatarInventoryColorAdapter(
    private val onColorSelected: (AvatarInventoryColorDisplayItem) -> Unit
) : BaseAdapter<AvatarInventoryColorDisplayItem, NewAvatarInventoryColorAdapter.AvatarInventoryColorViewHolder>() {

    override fun onBindViewHolder(
        item: AvatarInventoryColorDisplayItem,
        holder: AvatarInventoryColorViewHolder,
        position: Int
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AvatarInventoryColorViewHolder(
            inflate(R.layout.avatar_inventory_color_item_view, parent),
            onColorSelected
        )

    class AvatarInventoryColorViewHolder(
        private val containerView: View,
        private val onColorSelected: (AvatarInventoryColorDisplayItem) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        // The layout's root view must be a ColorAvatarInventoryItemView, or this cast throws
        // ClassCastException. The click listener is set again on every bind, so a recycled row
        // reports the item it currently shows.
        fun bind(item: AvatarInventoryColorDisplayItem) {
            (itemView as ColorAvatarInventoryItemView).setup(item.color.value
                , item.isSelected)

            itemView.setOnThrottledClickListener {
                onColorSelected(item)
            }
        }
    }
}
