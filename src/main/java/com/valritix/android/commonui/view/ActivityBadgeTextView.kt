/*
 * A label with a badge that shows either a number or a plain indicator. The two badge views come
 * from an inflated layout. setBadgeValue makes sure at most one of them is visible, and a count of
 * zero hides both. setBadgeVisibility applies one visibility value to both badge views at once, so
 * it does not keep that one-of-two rule.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.valritix.android.commonui.databinding.ActivityBadgeTextLayoutBinding
import com.valritix.android.commonui.extensions.layoutInflater

class ActivityBadgeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views as children of this
     * ConstraintLayout.
     */
    private val binding = ActivityBadgeTextLayoutBinding.inflate(layoutInflater, this)

    fun setText(text: String) {
        binding.activityBadgeText.text = text
    }

    fun setText(@StringRes textRes: Int) {
        binding.activityBadgeText.setText(textRes)
    }

    fun setFont(@FontRes fontRes: Int) {
        binding.activityBadgeText.typeface = ResourcesCompat.getFont(context, fontRes)
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        // Resolves the color without a theme, through the resources getColor overload that takes
        // only an id.
        val color = resources.getColor(colorRes)
        binding.activityBadgeText.setTextColor(color)
    }

    /**
     * Shorthand for a NUMBER badge with the given count.
     */
    fun setBadgeValue(value: Int) {
        setBadgeValue(BadgeType.NUMBER, value)
    }

    fun setBadgeVisibility(visibility: Int) {
        binding.activityBadgeTypeNumber.visibility = visibility
        binding.activityBadgeTypeIndicator.visibility = visibility
    }

    fun setBadgeValue(type: BadgeType, value: Int) {
        if (type == BadgeType.NUMBER) {
            binding.activityBadgeTypeIndicator.visibility = View.GONE
            // A zero count hides the number badge, and the indicator is already hidden, so no
            // badge shows.
            if (value == 0) {
                binding.activityBadgeTypeNumber.visibility = View.GONE
            } else {
                binding.activityBadgeTypeNumber.visibility = View.VISIBLE
                binding.activityBadgeNumber.text = value.toString()
            }
        } else if (type == BadgeType.INDICATOR) {
            // The indicator carries no value, so value is ignored for this type.
            binding.activityBadgeTypeNumber.visibility = View.GONE
            binding.activityBadgeTypeIndicator.visibility = View.VISIBLE
        }
    }

    enum class BadgeType { NUMBER, INDICATOR }
}
