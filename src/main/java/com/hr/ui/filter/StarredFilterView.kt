package com.hr.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setImageTintFromTheme
import org.cocos2dx.lib.R

/** The starred-items filter of the inventory filters: a star, filled and tinted while active. */
class StarredFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val starIcon = ImageView(context).also { addView(it) }

    init {
        setActive(false)
    }

    fun setActive(active: Boolean) {
        starIcon.setImageResource(if (active) R.drawable.icon_starred else R.drawable.icon_star)
        starIcon.setImageTintFromTheme(if (active) R.attr.colorPrimary else R.attr.colorOnSurfaceVariant)
        setBackgroundTintFromTheme(if (active) R.attr.colorPrimary25 else R.attr.colorSurface)
    }
}
