/*
 * Shows furniture items as clickable tiles, each with an image, title and subtitle, and reports a
 * tap through the callback given at construction. The adapter keeps its own list, which setItems
 * replaces in full. Every view holder gets the same callback, so a tap sends back the model bound
 * to that holder.
 */
package com.valritix.android.featureroom.teleport

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.TeleportSelectViewHolderBinding
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.pz.life.android.R

class TeleportSelectAdapter(private val onTeleportClicked: (FurnitureModel) -> Any) : RecyclerView.Adapter<TeleportSelectAdapter.TeleportSelectViewHolder>() {

    /**
     * The adapter's own copy of the rows; setItems clears and refills it rather than holding on to
     * the caller's list.
     */
    private val items = mutableListOf<FurnitureModel>()

    class TeleportSelectViewHolder(val containerView: View, private val onTeleportClicked: (FurnitureModel) -> Any): RecyclerView.ViewHolder(containerView) {
        private val binding = TeleportSelectViewHolderBinding.bind(containerView)

        fun bind(furnitureModel: FurnitureModel) {
            binding.itemImage.loadFurniture(furnitureModel.descriptorId)
            binding.itemTitle.text = furnitureModel.name()
            binding.itemSubtitle.text = furnitureModel.subtitle ?: ""
            // The listener is set again on each bind, so a recycled holder reports the model it
            // shows now and not one it showed earlier.
            binding.itemRoot.setOnThrottledClickListener {
                onTeleportClicked.invoke(furnitureModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeleportSelectViewHolder {
        return TeleportSelectViewHolder(inflate(R.layout.teleport_select_view_holder, parent), onTeleportClicked)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: TeleportSelectViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(teleporters: List<FurnitureModel>) {
        items.clear()
        items.addAll(teleporters)
        notifyDataSetChanged()
    }
}
