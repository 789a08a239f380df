/*
 * Holds the conversation's action buttons, hands each tap to a caller-supplied callback through a
 * throttled click listener, and shows or hides the trade and tipping buttons together with their
 * labels. Calling updateTradeVisibility also restyles the trade button through updateTradeState,
 * which can be called on its own to restyle it without changing visibility.
 */
package com.hr.ui.inbox

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ConversationActionsDrawerBinding

class ConversationActionsDrawer(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Binds to this view's own children, so the first access has to come after they are inflated.
     */
    private val binding: ConversationActionsDrawerBinding by lazy { ConversationActionsDrawerBinding.bind(this) }

    fun onTradeClicked(action: () -> Unit) {
        binding.trade.setOnThrottledClickListener { action() }
    }

    fun onTipGoldClicked(action: () -> Unit) {
        binding.tipGold.setOnThrottledClickListener { action() }
    }

    fun onGifClicked(action: () -> Unit) {
        binding.gif.setOnThrottledClickListener { action() }
    }

    fun onInviteClicked(action: () -> Unit) {
        binding.invite.setOnThrottledClickListener { action() }
    }

    /**
     * Trade styling is refreshed even when the button is hidden, so it is already correct if the
     * button is shown again.
     */
    fun updateTradeVisibility(isOwn: Boolean, pendingTrade: Boolean) {
        binding.trade.isVisible = isOwn
        binding.tradeText.isVisible = isOwn
        updateTradeState(pendingTrade)
    }

    fun updateTippingVisibility(isTippingEnabled: Boolean) {
        binding.tipGold.isVisible = isTippingEnabled
        binding.tipGoldText.isVisible = isTippingEnabled
    }

    /**
     * Pending swaps the roles: primary background with on-primary icon, instead of the eel
     * background with primary icon. Both branches yield color resource ids.
     */
    fun updateTradeState(pendingTrade: Boolean) {
        val backgroundColor = if (pendingTrade) {
            getThemeColorRes(com.applovin.sdk.R.attr.colorPrimary)
        } else {
            org.cocos2dx.lib.R.color.eel
        }

        val iconTint = if (pendingTrade) {
            getThemeColorRes(org.cocos2dx.lib.R.attr.colorOnPrimary)
        } else {
            getThemeColorRes(com.applovin.sdk.R.attr.colorPrimary)
        }

        binding.trade.setIconTintResource(
            iconTint
        )

        binding.trade.setBackgroundTint(backgroundColor)
    }

}
