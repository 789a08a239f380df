/*
 * Shows outfit-of-the-day colors as clickable swatches. Each click goes to the onColorClick
 * callback, and a selected swatch is marked with a theme-colored indicator.
 */
package com.hr.ui.closet.ootd

import android.graphics.Color
import android.view.ViewGroup
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.databinding.OutfitOfTheDayColorPickerItemBinding
import com.hr.closet.OutfitOfTheDayColor
import com.pz.life.android.R

class OutfitOfTheDayColorPickerAdapter(
    private val onColorClick: (OutfitOfTheDayColor) -> Unit
) : BaseAdapter<OutfitOfTheDayColor, SimpleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(inflate(R.layout.outfit_of_the_day_color_picker_item, parent))
    }

    override fun onBindViewHolder(item: OutfitOfTheDayColor, holder: SimpleViewHolder, position: Int) {
        // The binding is recreated from the recycled item view on every bind rather than kept in
        // the holder.
        val binding = OutfitOfTheDayColorPickerItemBinding.bind(holder.itemView)

        binding.colorView.setBackgroundColor(item.value)
        // Reassigned on every bind, so a recycled view reports the item it shows now rather than
        // the one it showed before.
        binding.colorView.setOnClickListener { onColorClick(item) }

        // The indicator stays transparent unless the swatch is selected; a selected swatch whose color
        // matches the selection color uses the primary color instead.
        var indicatorColor = Color.TRANSPARENT
        // Resolved from the item view's context, so the comparison below follows the theme that
        // view was inflated with.
        val secondary = holder.itemView.context.getThemeColor(R.attr.colorSecondary)
        if (item.isSelected) {
            indicatorColor = if (item.value == secondary) {
                holder.itemView.context.getThemeColor(R.attr.colorPrimary)
            } else {
                secondary
            }
        }

        binding.selectionIndicator.setBackgroundColor(indicatorColor)
    }
}
