package com.valritix.android.featureshop.wallet

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.hr.models.Currency
import com.valritix.android.databinding.WalletViewBinding

/**
 * The wallet bar of the shop screens and dialogs: shows the currencies that [setup] names, in the
 * colours of its [WalletMode], and hands a tap to the listener.
 */
class WalletView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class WalletMode { LIGHT, DARK }

    private val binding = WalletViewBinding.inflate(LayoutInflater.from(context), this)
    private var onWalletClicked: (() -> Boolean)? = null

    init {
        setOnClickListener { onWalletClicked?.invoke() }
    }

    fun setup(walletMode: WalletMode, vararg parts: WalletParts) {
        val shown = mapOf(
            WalletParts.Gold to listOf(binding.iconGold, binding.goldAmount, binding.goldSeparator),
            WalletParts.Bubbles to listOf(binding.iconBubbles, binding.bubbleAmount),
            WalletParts.Spin to listOf(binding.spinTokensContainer, binding.iconSpinTokens, binding.spinTokensAmount),
            WalletParts.Promo to listOf(binding.promoTokensContainer, binding.iconPromoTokens, binding.promoTokensAmount),
            WalletParts.Voice to listOf(binding.iconRoomVoiceTokens, binding.roomVoiceTokensAmount),
            WalletParts.LuckyToken to listOf(binding.iconLuckyTokens, binding.luckyTokensAmount),
            WalletParts.RoomBoost to listOf(binding.iconRoomBoostTokens, binding.roomBoostTokensAmount),
            WalletParts.AddButton to listOf(binding.walletAdd)
        )
        shown.forEach { (part, views) ->
            views.forEach { it.visibility = if (part in parts) View.VISIBLE else View.GONE }
        }
        binding.noWalletAddPadding.visibility = if (WalletParts.AddButton in parts) View.GONE else View.VISIBLE
        binding.customCurrencyContainer.visibility =
            if (parts.any { it is WalletParts.CustomCurrency }) View.VISIBLE else View.GONE
        val textColor = if (walletMode == WalletMode.DARK) Color.WHITE else Color.BLACK
        amounts().values.forEach { it.setTextColor(textColor) }
    }

    /** [listener] returns true when it has handled the tap. */
    fun setOnWalletClickedListener(listener: () -> Boolean) {
        onWalletClicked = listener
    }

    /** Shows the amount of [currency] in bold, the others plain. */
    fun setPrimaryCurrency(currency: Currency) {
        amounts().forEach { (c, text) ->
            text.setTypeface(null, if (c == currency) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun amounts() = mapOf(
        Currency.Gold to binding.goldAmount,
        Currency.Bubbles to binding.bubbleAmount,
        Currency.Grab to binding.spinTokensAmount,
        Currency.PromoTokens to binding.promoTokensAmount,
        Currency.RoomVoiceTokens to binding.roomVoiceTokensAmount,
        Currency.LuckyTokens to binding.luckyTokensAmount,
        Currency.RoomBoostTokens to binding.roomBoostTokensAmount
    )
}
