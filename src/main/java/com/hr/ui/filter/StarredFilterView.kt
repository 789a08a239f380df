package com.hr.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.R
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.databinding.StarredFilterViewBinding

/**
 * The starred-items filter chip: a star button highlighted, as FilterView highlights a chosen
 * value, while the filter is on.
 */
class StarredFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = StarredFilterViewBinding.inflate(layoutInflater, this, false)

    init {
        addView(binding.root)
        // Clicks on the button reach the listener set on this view.
        binding.filterIcon.setOnClickListener { performClick() }
        setActive(false)
    }

    fun setActive(active: Boolean) {
        binding.filterIcon.isSelected = active
        binding.filterIcon.setBackgroundTintFromTheme(if (active) R.attr.colorPrimary25 else R.attr.colorSurface)
    }
}
