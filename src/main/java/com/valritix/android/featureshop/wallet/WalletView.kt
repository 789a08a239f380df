package com.valritix.android.featureshop.wallet

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hr.extensions.asGroupedToThousands
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.Wallet
import com.hr.navigation.NavigationModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.databinding.WalletViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The wallet bar of the shop screens and dialogs: shows the amounts of the currencies that [setup]
 * names, in the colours of its [WalletMode] on that mode's own surface (a dialog's backdrop or a
 * grab's colour may be under it), following the wallet's changes while it is attached,
 * and hands a tap to the listener; unless the listener handles it, the tap opens the cash shop's gold page.
 */
class WalletView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class WalletMode { LIGHT, DARK }

    private val binding = WalletViewBinding.inflate(LayoutInflater.from(context), this)
    private var onWalletClicked: (() -> Boolean)? = null
    private var parts: List<WalletParts> = emptyList()
    private var walletChanges: Job? = null

    init {
        setOnClickListener { if (onWalletClicked?.invoke() != true) NavigationModule.router().push(CashShopRoute(Currency.Gold)) }
    }

    fun setup(walletMode: WalletMode, vararg parts: WalletParts) {
        this.parts = parts.toList()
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
        setBackgroundColor(if (walletMode == WalletMode.DARK) Color.parseColor("#37474F") else Color.WHITE)
        amounts().values.forEach { it.setTextColor(textColor) }
        if (isAttachedToWindow) show(BridgeModule.walletService().getWallet())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val walletService = BridgeModule.walletService()
        show(walletService.getWallet())
        walletChanges = MainScope().launch { walletService.observeWalletChange().collect { show(it) } }
    }

    override fun onDetachedFromWindow() {
        walletChanges?.cancel()
        super.onDetachedFromWindow()
    }

    /** Writes the wallet's amounts (lucky tokens from the event wallet), each custom currency's after its icon. */
    private fun show(wallet: Wallet) {
        binding.goldAmount.text = wallet.gold.asGroupedToThousands
        binding.bubbleAmount.text = wallet.bubbles.asGroupedToThousands
        binding.spinTokensAmount.text = wallet.grabTokens.asGroupedToThousands
        binding.promoTokensAmount.text = wallet.promoTokens.asGroupedToThousands
        binding.roomVoiceTokensAmount.text = wallet.roomVoiceTokens.asGroupedToThousands
        binding.roomBoostTokensAmount.text = wallet.roomBoostTokens.asGroupedToThousands
        if (WalletParts.LuckyToken in parts) {
            binding.luckyTokensAmount.text = BridgeModule.walletService().getEventWallet()?.luckyTokens?.asGroupedToThousands
        }
        binding.customCurrencyContainer.removeAllViews()
        parts.filterIsInstance<WalletParts.CustomCurrency>().forEach { part ->
            binding.customCurrencyContainer.addView(TextView(context).apply {
                text = (wallet.customCurrencies.firstOrNull { it.id == part.currencyId }?.amount ?: 0).asGroupedToThousands
                setTextColor(binding.goldAmount.currentTextColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(com.pz.life.android.R.drawable.currency_placeholder_single, 0, 0, 0)
            })
        }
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
