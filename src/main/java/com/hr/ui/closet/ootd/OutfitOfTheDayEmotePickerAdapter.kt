/*
 * Shows each OutfitOfTheDayEmote as a cell that loads the emote image, passes taps to the callback
 * given at construction, and colors a selection indicator from the item's isSelected flag. The
 * adapter keeps no selection state of its own. To move the highlight, the caller must submit a new
 * list with updated flags.
 */
package com.hr.ui.closet.ootd

import android.graphics.Color
import android.view.ViewGroup
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.databinding.OutfitOfTheDayEmotePickerItemBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.closet.OutfitOfTheDayEmote
import com.pz.life.android.R

class OutfitOfTheDayEmotePickerAdapter(private val onEmoteClick: (OutfitOfTheDayEmote) -> Unit) :

    BaseAdapter<OutfitOfTheDayEmote, SimpleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(
            inflate(R.layout.outfit_of_the_day_emote_picker_item, parent)
        )
    }

    override fun onBindViewHolder(item: OutfitOfTheDayEmote, holder: SimpleViewHolder, position: Int) {
        val binding = OutfitOfTheDayEmotePickerItemBinding.bind(holder.itemView)
        binding.emoteView.load(item.image)
        binding.emoteView.setOnClickListener { onEmoteClick(item) }
        // Both branches set a color, so a recycled cell that was highlighted is cleared when it is
        // rebound to an unselected item.
        binding.selectionIndicator.setBackgroundColor(
            if (item.isSelected) {
                holder.itemView.context.getThemeColor(org.cocos2dx.lib.R.attr.colorSecondary)
            } else {
                Color.TRANSPARENT
            }
        )
    }
}
