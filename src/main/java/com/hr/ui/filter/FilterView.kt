/*
 * A filter chip whose text shows either its default label or a chosen value. The default label is
 * read once from the label XML attribute and kept. setLabel shows a value in primary colours.
 * reset restores the kept label and the neutral colours, so the two calls switch the chip between
 * its active and idle looks.
 */
package com.hr.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.R
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setImageTintFromTheme
import com.valritix.android.commonui.extensions.setTextColorFromTheme
import com.valritix.android.databinding.FilterViewBinding

class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * This is set once in init from XML and never changed by setLabel, so reset can always return
     * to it.
     */
    private lateinit var label: String
    private val binding = FilterViewBinding.inflate(layoutInflater, this, false)

    init {
        addView(binding.root)
        context.theme.obtainStyledAttributes(attrs, R.styleable.FilterView, defStyleAttr, 0).apply {
            label = getString(R.styleable.FilterView_label).toString()
            binding.filterLabel.text = label
            recycle()
        }
    }

    /**
     * Only the displayed text changes here, so the stored label stays as the default.
     */
    fun setLabel(label: String) {
        binding.filterLabel.text = label
        binding.filterLabel.setTextColorFromTheme(R.attr.colorPrimary)
        binding.filterIcon.setImageTintFromTheme(R.attr.colorPrimary)
        binding.filterView.setBackgroundTintFromTheme(R.attr.colorPrimary25)
    }

    /**
     * This restores the label captured in init, not the last value passed to setLabel.
     */
    fun reset() {
        binding.filterLabel.text = label
        binding.filterLabel.setTextColorFromTheme(R.attr.colorOnSurfaceVariant)
        binding.filterIcon.setImageTintFromTheme(R.attr.colorOnSurfaceVariant)
        binding.filterView.setBackgroundTintFromTheme(R.attr.colorSurface)
    }
}
