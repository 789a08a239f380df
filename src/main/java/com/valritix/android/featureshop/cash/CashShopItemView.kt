/*
 * Fills one shop cell in one of two layouts: the bubble layout, used for bubble items and for
 * vault items to buy or redeem, and the gold layout, used for in-app purchases. Each setup call
 * binds its layout to this view again, so the view must have been inflated from the matching
 * layout. The vault setups run the bubble setup first and then change its text or button, so they
 * depend on that order. Taps reach the caller's lambda through throttled listeners.
 */
package com.valritix.android.featureshop.cash

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.CashShopBubbleItemLayoutBinding
import com.valritix.android.databinding.CashShopItemLayoutBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.iconWithAmount
import com.valritix.android.featurecommon.extensions.iconWithAmountAndCurrencyName
import com.valritix.android.featureshop.popup.CashShopItemInfoDialog
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.UrlImage
import com.hr.models.shop.CashShopItem
import com.hr.models.shop.IapItem
import com.valritix.android.jmodel.shop.model.CashShopItemModel

import io.reactivex.disposables.CompositeDisposable

/** The cash shop item in the app's model. */
fun CashShopItemModel.toCashShopItem() = CashShopItem(item.toGameItem(), cost.toPrice(), iconUrl)

class CashShopItemView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val dp16 = DesignUtils.dp2px(16f)
    private val viewDisposables = CompositeDisposable()

    override fun onDetachedFromWindow() {
        // clear() disposes the held subscriptions but leaves the container usable, so the view can
        // be attached again and add new ones.
        viewDisposables.clear()
        super.onDetachedFromWindow()
    }

    fun setupBubbleView(
        cashShopItemModel: CashShopItem,
        onClickListener: () -> Unit
    ) {
        val binding = CashShopBubbleItemLayoutBinding.bind(this)
        binding.cashShopItemImage.load(UrlImage(cashShopItemModel.iconUrl))
        // The item's own amount, not its cost, is formatted as a price in Bubbles; the cost goes
        // on the button below.
        binding.cashShopItemText.text = Price(
            cashShopItemModel.item.amount.value,
            Currency.Bubbles
        ).iconWithAmountAndCurrencyName(context, 14)
        binding.cashShopItemBuyButton.text = cashShopItemModel.cost.iconWithAmount(context, 16)
        // This is set again on each bind because setupVaultRedeemView may have disabled this
        // button on an earlier bind.
        binding.cashShopItemBuyButton.isEnabled = true
        binding.cashShopItemBuyButton.setOnThrottledClickListener {
            // The tag is set inside the click handler, before the listener runs, so it exists only
            // after a tap.
            binding.cashShopItemBuyButton.tag = "BUY_BUTTON"
            onClickListener.invoke()
        }
    }

    /** Handed to the vault's redeem views; the vault page reads the chosen quantities. */
    interface QuantityListener

    /** A vault item that can be bought: the bubble form, with the owned count beside it. */
    fun setupVaultBuyView(cashShopItemModel: CashShopItemModel, ownedAmount: Int, onClickListener: () -> Unit) {
        // This has to run first because setupBubbleView replaces the text, so an earlier append
        // would be lost. With 3 owned, the text ends in " (3)".
        setupBubbleView(cashShopItemModel.toCashShopItem(), onClickListener)
        CashShopBubbleItemLayoutBinding.bind(this).cashShopItemText.append(" ($ownedAmount)")
    }

    /** A vault item to redeem: shown with the owned count, and its button only while any is owned. */
    fun setupVaultRedeemView(cashShopItemModel: CashShopItemModel, ownedAmount: Int, quantityListener: QuantityListener) {
        // Tapping does nothing beyond setting the button tag. The enabled flag set next overrides
        // the true set by setupBubbleView, so it must come after this call. An owned count of 0
        // gives a disabled button, and 2 gives an enabled one.
        setupVaultBuyView(cashShopItemModel, ownedAmount) {}
        CashShopBubbleItemLayoutBinding.bind(this).cashShopItemBuyButton.isEnabled = ownedAmount > 0
    }

    fun setupGoldView(
        iapModel: IapItem,
        buttonString: String? = null,
        onClickListener: () -> Unit = {}
    ) {
        val binding = CashShopItemLayoutBinding.bind(this)
        binding.cashShopItemImage.load(iapModel.iconUrl)
        binding.cashShopItemText.text =
            iapModel.price.iconWithAmountAndCurrencyName(context, 14)
        // A null buttonString shows the item as unavailable: the button is disabled, reads N/A,
        // and the info button is hidden.
        when (buttonString) {
            null -> {
                binding.cashShopItemBuyButton.isEnabled = false
                binding.cashShopItemBuyButton.text = "N/A"
                binding.infoButton.visibility = View.GONE
            }
            else -> {
                binding.cashShopItemBuyButton.isEnabled = true
                binding.cashShopItemBuyButton.text = buttonString
                binding.cashShopItemBuyButton.setOnThrottledClickListener {
                    onClickListener()
                }
                binding.infoButton.visibility = View.VISIBLE
            }
        }

        // Each branch sets visibility in both directions, so a view rebound to another item drops
        // the ribbon, bonus text or bonus reward left from the last item.
        when (iapModel.sale) {
            null -> {
                binding.cashShopRibbonView.visibility = View.GONE
            }
            else -> {
                binding.cashShopRibbonView.visibility = View.VISIBLE
                binding.cashShopRibbonView.setText(iapModel.sale.value)
            }
        }

        when (iapModel.additionalRewards.isNotEmpty()) {
            true -> {
                binding.cashShopItemBonus.text = buildString {
                    // Shows at most two rewards. With three or more rewards, "..." follows the
                    // second line.
                    iapModel.additionalRewards.take(2).forEachIndexed { index, gameItem ->
                        if (index > 0) {
                            appendLine()
                        }
                        append("+ ${gameItem.amount.value} ${gameItem.displayName(context, false)}")
                        // With rewards of 5 A, 10 B and 1 C, the text has two lines, "+ 5 A" and
                        // "+ 10 B...". With only A and B, no dots are added.
                        if (index == 1 && iapModel.additionalRewards.size > 2) {
                            append("...")
                        }
                    }
                }
                binding.cashShopItemBonus.visibility = View.VISIBLE
            }
            else -> {
                // INVISIBLE, unlike GONE, keeps the space the bonus text takes in the layout.
                binding.cashShopItemBonus.visibility = View.INVISIBLE
            }
        }
        when (iapModel.bonusRewards.isNotEmpty()) {
            true -> {
                binding.bonusRewardContainer.visibility = View.VISIBLE
                // Only the first bonus reward is shown. For example, 50 of an item gives "+50"
                // next to that item's image.
                iapModel.bonusRewards.first().let { gameItem ->
                    binding.bonusRewardText.text = "+${gameItem.amount.value}"
                    binding.bonusRewardImage.load(GameItemImage(gameItem))
                }
            }
            else -> {
                binding.bonusRewardContainer.visibility = View.GONE
            }
        }
        // This is set on every call, including when the info button is hidden because buttonString
        // is null.
        binding.infoButton.setOnThrottledClickListener {
            CashShopItemInfoDialog.show(requireActivityFragmentManager, iapModel)
        }
    }
}
