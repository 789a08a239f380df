/*
 * Shows a fixed list of EarnGoldViewModel items in a RecyclerView, one inflated row per item, and
 * passes a tapped item back through the onItemClick callback. onCreateViewHolder inflates the row
 * layout and gives each holder the same callback. onBindViewHolder hands the holder the item at
 * that position, and bind fills in the texts, the image and the click listener.
 */
package com.valritix.android.featureshop.cash.earn

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.loadFromUrlFitCenter
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.viewholder_earn_gold.*

class EarnGoldAdapter(private val items: List<EarnGoldViewModel>, private val onItemClick: (EarnGoldViewModel) -> Any) : RecyclerView.Adapter<EarnGoldAdapter.EarnGoldViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: EarnGoldViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarnGoldViewHolder {
        return EarnGoldViewHolder(
            inflate(
                com.pz.life.android.R.layout.viewholder_earn_gold,
                parent
            ), onItemClick
        )
    }

    class EarnGoldViewHolder(
        override val containerView: View,
        private val onItemClick: (EarnGoldViewModel) -> Any
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(earnGoldViewModel: EarnGoldViewModel) {
            buttonText.text = earnGoldViewModel.buttonText
            itemText.text = earnGoldViewModel.text
            itemImage.loadFromUrlFitCenter(earnGoldViewModel.imageUrl)
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows and not an earlier one.
            itemRoot.setOnThrottledClickListener { onItemClick(earnGoldViewModel) }
        }
    }
}
