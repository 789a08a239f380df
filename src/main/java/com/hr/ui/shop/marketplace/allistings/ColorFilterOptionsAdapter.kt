/*
 * Binds each ColorFilterOption to an image swatch, filling it with the tag's color or an
 * all-colors drawable. The swatch is outlined to show whether it is selected, and taps go back to
 * the dialog through the constructor callback.
 */
package com.hr.ui.shop.marketplace.allistings

import android.view.ViewGroup
import com.google.android.material.imageview.ShapeableImageView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.featurecommon.extensions.getColorRes
import com.hr.models.ColorTag
import com.pz.life.android.R

class ColorFilterOptionsAdapter(
    private val onFilterOptionClick: (ColorFilterOption) -> Unit
) : BaseAdapter<ColorFilterOption, SimpleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SimpleViewHolder(inflate(R.layout.color_filter_option_view_item, parent))

    override fun onBindViewHolder(item: ColorFilterOption, holder: SimpleViewHolder, position: Int) {
        with(holder.viewAs<ShapeableImageView>()) {
            setBackgroundResource(item.color?.let { it.getColorRes() } ?: R.drawable.ic_all_colors)

            val color = item.color
            // Selected cells get the theme primary stroke. Unselected color cells get a stroke in
            // their own fill color, so no outline shows, except black and white, which get
            // contrasting edges. The unselected all-colors cell gets a transparent stroke.
            val strokeColorRes = when {
                item.isSelected -> context.getThemeColorRes(com.google.android.material.R.attr.colorPrimary)
                color == ColorTag.Black -> R.color.color_picker_black_stroke
                // An unselected white swatch gets a grey edge, so it shows on the white sheet.
                color == ColorTag.White -> R.color.gray_4
                color != null -> color.getColorRes()
                else -> R.color.transparent
            }
            setStrokeColorResource(strokeColorRes)

            // Unselected black uses a 2 dp stroke; every other case uses 4 dp.
            val dp = getDp(if (!item.isSelected && color == ColorTag.Black) 2 else 4).toFloat()
            setStrokeWidth(dp)

            // The callback gets the item as it was bound, and because the dialog rebuilds the list
            // after every tap, its isSelected matches what is on screen.
            setOnClickListener {
                onFilterOptionClick(item)
            }
        }
    }
}
