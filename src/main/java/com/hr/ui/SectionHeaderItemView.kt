package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SectionHeaderItemViewBinding

/**
 * A list section's title, with a "see more" button when the section has a see-all action.
 */
class SectionHeaderItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: SectionHeaderItemViewBinding by lazy { SectionHeaderItemViewBinding.bind(this) }

    fun initialize(title: String, onSeeAllClick: (() -> Unit)? = null) = with(binding) {
        sectionHeaderTextView.text = title
        seeMoreButton.isVisible = onSeeAllClick != null
        seeMoreButton.setOnThrottledClickListener { onSeeAllClick?.invoke() }
    }
}
