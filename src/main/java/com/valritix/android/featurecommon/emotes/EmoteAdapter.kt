/*
 * Renders each emote cell from an EmoteDisplayItem, showing its selection, rarity background, lock
 * state and image, and forwards taps and long presses to the two constructor callbacks.
 * BaseAdapter drives binding through onBindViewHolder, which hands the item to the holder.
 */
package com.valritix.android.featurecommon.emotes

import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.EmoteViewHolderBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.hr.ui.RarityItemBackground

/**
 * Items match by emote id, and contents match only on full data-class equality, so a change in
 * lock or selection state rebinds the cell.
 */
class EmoteAdapter(
    val onEmoteClicked: (EmoteDisplayItem) -> Unit,
    val onEmoteLongClicked: (EmoteDisplayItem) -> Unit
) : BaseAdapter<EmoteDisplayItem, EmoteAdapter.EmoteViewHolder>(diffCallback(
    { old, new -> old.emote.id == new.emote.id },
    { old, new -> old == new }
)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmoteViewHolder {
        val binding = EmoteViewHolderBinding.inflate(parent.layoutInflater, parent, false)
        return EmoteViewHolder(binding)
    }

    override fun onBindViewHolder(item: EmoteDisplayItem, holder: EmoteViewHolder, position: Int) {
        holder.bind(item)
    }

    inner class EmoteViewHolder(private val binding: EmoteViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listeners are replaced on every bind, so a recycled holder always reports the item
         * it currently shows.
         */
        fun bind(emote: EmoteDisplayItem) {
            binding.selectedIndicator.isVisible = emote.isSelected
            binding.root.setupRarity(emote.emote.shoppable.attributes.rarity)
            // Locked emotes can still be tapped, but they are drawn at half opacity with the lock
            // badge shown.
            binding.emoteImage.alpha = if (emote.isLocked) .5f else 1f

            binding.lockedBadge.isVisible = emote.isLocked

            binding.emoteImage.load(
                emote.emote.shoppable.image,
                ImageLoader.Transformation.FitCenter,
            )
            binding.emoteImage.setOnThrottledClickListener { onEmoteClicked.invoke(emote) }
            // Returning true consumes the long press, so the throttled click does not also fire.
            binding.emoteImage.setOnLongClickListener {
                onEmoteLongClicked.invoke(emote)
                true
            }
        }
    }
}
