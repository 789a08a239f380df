/*
 * Provides a two-button tab switcher for choosing between purchase and redeem. Throttled clicks go
 * through onTabChanged, which assigns selectedTab (its setter restyles both buttons) and then
 * notifies the listener. Assigning selectedTab from outside restyles the buttons without calling
 * the listener. The PURCHASE initial value does not run the setter, so the buttons keep their
 * layout styling until the first assignment.
 */
package com.hr.ui.shop.cash.vault

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.VaultTabsLayoutBinding
import com.hr.ui.HighriseButton
import org.cocos2dx.lib.R

class VaultTabsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class VaultTab {
        PURCHASE, REDEEM
    }

    /**
     * The binding is inflated unattached and then added by hand, so the root becomes this
     * FrameLayout's only child.
     */
    private val binding = VaultTabsLayoutBinding.inflate(layoutInflater, this, false).also { addView(it.root) }

    private var listener: ((VaultTab) -> Unit)? = null

    /**
     * Each assignment restyles both buttons, so exactly one looks selected even when the same tab
     * is set again.
     */
    var selectedTab = VaultTab.values().first()
        set(value) {
            field = value
            changeSelection(
                binding.purchaseButton,
                value == VaultTab.PURCHASE
            )
            changeSelection(
                binding.redeemButton,
                value == VaultTab.REDEEM
            )
        }

    init {
        binding.purchaseButton.setOnThrottledClickListener { onTabChanged(VaultTab.PURCHASE) }
        binding.redeemButton.setOnThrottledClickListener { onTabChanged(VaultTab.REDEEM) }
    }

    fun setOnTabChangedListener(listener: (VaultTab) -> Unit) {
        this.listener = listener
    }

    /**
     * The field is set before the listener runs, so a listener that reads selectedTab sees the new
     * tab.
     */
    private fun onTabChanged(tab: VaultTab) {
        selectedTab = tab
        listener?.invoke(tab)
    }

    /**
     * A selected button gets colorOnSecondary text on a colorSecondary tint, and an unselected one
     * gets colorSecondary text on colorSecondary25; takeIf yields null when selected, so the elvis
     * picks the second attribute.
     */
    private fun changeSelection(
        button: HighriseButton,
        selected: Boolean
    ) {
        button.setTextColor(
            getThemeColor(
                R.attr.colorSecondary.takeIf { !selected } ?: R.attr.colorOnSecondary))
        button.setBackgroundTint(
            getThemeColorRes(
                R.attr.colorSecondary25.takeIf { !selected } ?: R.attr.colorSecondary))
    }
}
