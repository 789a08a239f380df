package com.valritix.android.usergrab.rarity

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.databinding.RarityProbabilityViewHolderBinding
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.iconResource
import com.hr.userGrab.rarity.UserGrabRarityDisplayItem
import com.pz.life.android.R

/** One row a rarity: its icon, name and the percentage typed for it. */
class UserGrabRaritiesAdapter(
    private val onProbabilityChanged: (UserGrabRarityDisplayItem, String) -> Unit
) : BaseAdapter<UserGrabRarityDisplayItem, UserGrabRaritiesAdapter.RarityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RarityViewHolder(inflate(R.layout.rarity_probability_view_holder, parent))

    override fun onBindViewHolder(item: UserGrabRarityDisplayItem, holder: RarityViewHolder, position: Int) =
        holder.bind(item)

    inner class RarityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = RarityProbabilityViewHolderBinding.bind(view)
        private var item: UserGrabRarityDisplayItem? = null

        init {
            binding.percentageInput.doAfterTextChanged { text ->
                val current = item ?: return@doAfterTextChanged
                // Only the user's typing is passed on, not the value that bind writes.
                if (binding.percentageInput.hasFocus()) onProbabilityChanged(current, text?.toString().orEmpty())
            }
        }

        fun bind(item: UserGrabRarityDisplayItem) {
            this.item = item
            val rarity = item.rarityProbabilityPair.rarity
            binding.rarityIcon.setImageResource(rarity.iconResource())
            binding.rarityText.text = rarity.displayName(itemView.context)
            val probability = item.rarityProbabilityPair.probability.value.toString()
            if (binding.percentageInput.text.toString() != probability) binding.percentageInput.setText(probability)
            // The last rarity takes what the others leave, so it has no controls and is not typed in.
            binding.percentageInput.isEnabled = item.showUp || item.showDown
            binding.percentageInput.isSelected = item.isHighlighted
        }
    }
}
