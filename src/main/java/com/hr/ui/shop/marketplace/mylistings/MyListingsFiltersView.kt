/*
 * Shows three toggle buttons for the ALL, ACTIVE and SOLD listing filters and reports clicks
 * through a single listener. A click goes through onFilterChange. That method first sets
 * selectedFilter, which restyles all three buttons, and then invokes the listener with the same
 * filter.
 */
package com.hr.ui.shop.marketplace.mylistings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.MyListingsFiltersViewBinding
import com.hr.models.MyListingFilter

class MyListingsFiltersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated without attaching, then added as a child of this FrameLayout.
     */
    private val binding = MyListingsFiltersViewBinding.inflate(layoutInflater, this, false).apply { addView(root) }
    /**
     * Only one listener is held, and setting another replaces it. While it is null, clicks only
     * restyle the buttons.
     */
    private var listener: ((MyListingFilter) -> Unit)? = null

    /**
     * The initializer does not run the setter, so the buttons keep their layout styling until a
     * value is first assigned. Assigning from outside restyles the buttons but never calls the
     * listener.
     */
    var selectedFilter: MyListingFilter = MyListingFilter.ALL
        set(value) {
            field = value
            binding.allListingsButton.changeSelection(value == MyListingFilter.ALL)
            binding.activeListingsButton.changeSelection(value == MyListingFilter.ACTIVE)
            binding.soldListingsButton.changeSelection(value == MyListingFilter.SOLD)
        }

    init {
        binding.apply {
            allListingsButton.setOnThrottledClickListener { onFilterChange(MyListingFilter.ALL) }
            activeListingsButton.setOnThrottledClickListener { onFilterChange(MyListingFilter.ACTIVE) }
            soldListingsButton.setOnThrottledClickListener { onFilterChange(MyListingFilter.SOLD) }
        }
    }

    fun setOnFilterChangedListener(listener: (MyListingFilter) -> Unit) {
        this.listener = listener
    }

    private fun onFilterChange(filter: MyListingFilter) {
        // The selection is updated before the listener runs, so the listener already sees
        // selectedFilter equal to filter. Clicking the already selected button still notifies.
        selectedFilter = filter
        listener?.invoke(filter)
    }

    // Theme colors are resolved against this view, not the button.
    private fun MaterialButton.changeSelection(selected: Boolean) {
        // A selected button gets the theme's on-primary text color and primary tint. An unselected
        // one gets fixed gray color resources for both.
        setTextColor(
            if (selected) this@MyListingsFiltersView.getThemeColor(org.cocos2dx.lib.R.attr.colorOnPrimary)
            else ContextCompat.getColor(context, org.cocos2dx.lib.R.color.gray_1)
        )
        setBackgroundTint(
            if (selected) this@MyListingsFiltersView.getThemeColorRes(com.applovin.sdk.R.attr.colorPrimary)
            else org.cocos2dx.lib.R.color.gray_5
        )
    }
}
