/*
 * Binds starter rooms to grid cards, each showing its thumbnail and a stroke color that marks
 * whether it is the selected room. The selection lives in the adapter and is compared on every
 * bind. It changes only through setSelectedRoom, which rebinds the affected items. Clicks go to
 * the caller's callback and do not change the selection by themselves.
 */
package com.valritix.android.featurelogin.room

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RoomItemViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.pz.life.android.R

class RoomsAdapter(private val onRoomClick: (StarterRoom) -> Unit) :
    BaseAdapter<StarterRoom, RoomsAdapter.RoomViewHolder>() {

    private var selectedRoom: StarterRoom? = null

    // Refreshes both the previously and the newly selected item
    fun setSelectedRoom(selectedRoom: StarterRoom?) {
        // Both positions are looked up before the field changes so the old card loses its stroke
        // and the new one gains it; moving from index 2 to index 5 rebinds just those two items.
        val previousIndex = currentList.indexOf(this.selectedRoom)
        val newIndex = currentList.indexOf(selectedRoom)
        this.selectedRoom = selectedRoom
        notifyItemChanged(previousIndex)
        notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        return RoomViewHolder(parent.inflate(R.layout.room_item_view), onRoomClick)
    }

    override fun onBindViewHolder(
        item: StarterRoom,
        holder: RoomViewHolder,
        position: Int
    ) {
        holder.bind(item, selectedRoom)
    }

    class RoomViewHolder(
        val containerView: View,
        private val onRoomClick: (StarterRoom) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        private val binding = RoomItemViewBinding.bind(containerView)

        /**
         * Both stroke colors are read from the theme once per holder and reused on every rebind.
         */
        private val selectedStrokeColor = containerView.getThemeColor(com.applovin.sdk.R.attr.colorPrimary)
        private val notSelectedStrokeColor = containerView.getThemeColor(org.cocos2dx.lib.R.attr.colorSurfaceVariant)

        fun bind(room: StarterRoom, selectedRoom: StarterRoom?) {
            val isSelected = room == selectedRoom
            binding.cardView.isSelected = isSelected
            binding.imageView.load(
                room.thumbnailImage,
                ImageLoader.Transformation.FitCenter
            )
            // Set again on each bind so a recycled holder reports the room it now shows.
            itemView.setOnThrottledClickListener { onRoomClick(room) }
            binding.cardView.strokeColor = if (isSelected) {
                selectedStrokeColor
            } else {
                notSelectedStrokeColor
            }
        }
    }
}
