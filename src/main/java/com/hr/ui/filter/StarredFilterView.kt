package com.hr.ui.filter

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.databinding.StarredFilterViewBinding
import org.cocos2dx.lib.R

/**
 * The starred-items filter of the inventory filters: its star button (R.layout.starred_filter_view),
 * filled and tinted while the filter is active.
 */
class StarredFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = StarredFilterViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setActive(false)
    }

    fun setActive(active: Boolean) {
        binding.filterIcon.setIconResource(if (active) R.drawable.icon_starred else R.drawable.icon_star)
        binding.filterIcon.iconTint = ColorStateList.valueOf(
            context.getThemeColor(if (active) R.attr.colorPrimary else R.attr.colorOnSurfaceVariant)
        )
        binding.filterIcon.backgroundTintList = ColorStateList.valueOf(
            context.getThemeColor(if (active) R.attr.colorPrimary25 else R.attr.colorSurface)
        )
    }
}
