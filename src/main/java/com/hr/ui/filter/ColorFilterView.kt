/*
 * A filter chip that shows either its text label or a row of colour dots. The label comes once
 * from the FilterView styleable attributes in init. setColors replaces the label with one dot per
 * colour and switches to the primary "active" tint. reset removes the dots and restores the label
 * and the neutral surface tint.
 */
package com.hr.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.R
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setImageTintFromTheme
import com.valritix.android.databinding.ColorFilterViewBinding
import com.valritix.android.featurecommon.extensions.getColorRes
import com.google.android.material.imageview.ShapeableImageView
import com.hr.models.ColorTag

class ColorFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var label: String
    /**
     * The binding is inflated unattached and then added in init, so this FrameLayout wraps its
     * root.
     */
    private val binding = ColorFilterViewBinding.inflate(layoutInflater, this, false)

    init {
        addView(binding.root)
        context.theme.obtainStyledAttributes(attrs, R.styleable.FilterView, defStyleAttr, 0).apply {
            label = getString(R.styleable.FilterView_label).toString()
            binding.filterLabel.text = label
            recycle()
        }
    }

    /**
     * Any earlier dots are cleared first, so repeated calls do not stack. Dots appear in ascending
     * order of ColorTag.order. An empty set still switches the chip to the active look, but with
     * no dots.
     */
    fun setColors(colors: Set<ColorTag>) {
        binding.filterColorsContainer.removeAllViews()
        colors.sortedBy { it.order }.forEach { color ->
            val colorDot = (inflate(R.layout.color_filter_view_item) as ShapeableImageView).apply {
                setBackgroundResource(color.getColorRes())
            }
            binding.filterColorsContainer.addView(colorDot)
        }

        binding.filterLabel.visibility = GONE
        binding.filterColorsContainer.visibility = VISIBLE
        binding.filterIcon.setImageTintFromTheme(com.valritix.android.R.attr.colorPrimary)
        binding.filterView.setBackgroundTintFromTheme(R.attr.colorPrimary25)
    }

    /**
     * This undoes setColors: the dots are removed and hidden, the label becomes visible again, and
     * the icon and background return to neutral theme colours.
     */
    fun reset() {
        binding.filterColorsContainer.run {
            removeAllViews()
            visibility = GONE
        }
        binding.filterLabel.visibility = VISIBLE
        binding.filterIcon.setImageTintFromTheme(R.attr.colorOnSurfaceVariant)
        binding.filterView.setBackgroundTintFromTheme(R.attr.colorSurface)
    }
}
