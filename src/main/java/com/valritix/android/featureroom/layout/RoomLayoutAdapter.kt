/*
 * RecyclerView adapter showing room templates as previews with display names, highlighting one
 * selected layout by name. Items come in through setItems. The selection changes through
 * setSelectedItem from outside or through a tap on a row. A tap also reports the chosen name to
 * the constructor listener. Binding compares each template's layoutName with selectedLayoutName to
 * choose the highlighted or plain look.
 */
package com.valritix.android.featureroom.layout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RoomLayoutViewHolderBinding
import com.valritix.android.featureroom.extensions.getLayoutDisplayName
import com.valritix.android.featureroom.extensions.getPreviewImageFromLayout
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.room.model.RoomTemplateModel
import com.pz.life.android.R

/**
 * The listener's return value is ignored.
 */
class RoomLayoutAdapter(val onLayoutSelectedListener: (selectedLayoutName: String) -> Any) : RecyclerView.Adapter<RoomLayoutAdapter.RoomLayoutViewHolder>() {

    private val items: MutableList<RoomTemplateModel> = ArrayList()
    /**
     * An empty string means nothing is selected, since it matches no template unless one has an
     * empty layoutName.
     */
    var selectedLayoutName: String = ""
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomLayoutViewHolder =
        RoomLayoutViewHolder(inflate(R.layout.room_layout_view_holder, parent))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RoomLayoutViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(roomTemplates: List<RoomTemplateModel>) {
        items.clear()
        items.addAll(roomTemplates)
        // A new item list keeps the selection, so a preselected layout is highlighted once it arrives.
        notifyDataSetChanged()
    }

    /**
     * Both positions are looked up before the field changes so the old row can be redrawn without
     * highlight. For example, with "user-10x10" at index 1 selected and "user-20x20" at index 3
     * requested, rows 1 and 3 are refreshed. A name not in the list gives -1 and is skipped.
     */
    fun setSelectedItem(newlySelectedLayoutName: String) {
        val oldSelectedPosition = items.indexOfFirst { it.layoutName == this.selectedLayoutName }
        val newSelectedPosition = items.indexOfFirst { it.layoutName == newlySelectedLayoutName }

        this.selectedLayoutName = newlySelectedLayoutName

        if (oldSelectedPosition != -1) {
            notifyItemChanged(oldSelectedPosition)
        }
        if (newSelectedPosition != -1) {
            notifyItemChanged(newSelectedPosition)
        }
    }

    inner class RoomLayoutViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        private val binding = RoomLayoutViewHolderBinding.bind(containerView)

        fun bind(roomTemplateModel: RoomTemplateModel) {
            binding.layoutImage.imageView.setImageResource(
                RoomProfileModel.getPreviewImageFromLayout(roomTemplateModel.layoutName)
            )
            binding.layoutNameText.setText(
                RoomProfileModel.getLayoutDisplayName(roomTemplateModel.layoutName)
            )

            if (roomTemplateModel.layoutName == selectedLayoutName) {
                binding.itemSelectedOverlay.visibility = View.VISIBLE
                binding.layoutRoot.setBackgroundResource(org.cocos2dx.lib.R.drawable.surface_radius_4_background)
            } else {
                binding.itemSelectedOverlay.visibility = View.GONE
                binding.layoutRoot.setBackgroundResource(org.cocos2dx.lib.R.drawable.gray_5_radius_4_background)
            }

            // A tap sets the selection directly and redraws every row, not just the two affected
            // ones. Tapping the already selected row still calls the listener.
            binding.layoutRoot.setOnThrottledClickListener {
                selectedLayoutName = roomTemplateModel.layoutName
                onLayoutSelectedListener(roomTemplateModel.layoutName)
                notifyDataSetChanged()
            }
        }

    }
}
