package com.valritix.android.usergrab.spin

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.RarityProbabilityPair
import com.pz.life.android.R
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.databinding.RarityOverviewViewHolderBinding
import com.valritix.android.featurecommon.extensions.iconResource

/**
 * Each rarity of a grab with the chance, in percent, that a spin gives it.
 */
class RarityOverviewAdapter : ListAdapter<RarityProbabilityPair, RarityOverviewAdapter.RarityViewHolder>(RarityDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RarityViewHolder(inflate(R.layout.rarity_overview_view_holder, parent))

    override fun onBindViewHolder(holder: RarityViewHolder, position: Int) = holder.bind(getItem(position))

    class RarityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = RarityOverviewViewHolderBinding.bind(view)

        fun bind(pair: RarityProbabilityPair) {
            binding.rarityIcon.setImageResource(pair.rarity.iconResource())
            binding.rarityPercentage.text = "${pair.probability.value}%"
        }
    }

    private object RarityDiff : DiffUtil.ItemCallback<RarityProbabilityPair>() {
        override fun areItemsTheSame(oldItem: RarityProbabilityPair, newItem: RarityProbabilityPair) = oldItem.rarity == newItem.rarity
        override fun areContentsTheSame(oldItem: RarityProbabilityPair, newItem: RarityProbabilityPair) = oldItem == newItem
    }
}
