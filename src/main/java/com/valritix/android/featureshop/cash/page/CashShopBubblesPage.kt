/*
 * Shows a two-column grid of items bought with bubbles and handles their purchase taps. A tap from
 * the adapter checks whether the user can afford the item and sends them to the gold shop if not.
 * Otherwise the item is bought on an Rx stream observed on the main thread, analytics are
 * reported, and a spend animation plays from the tagged buy button before the toast. Subscriptions
 * are held in one composite that is cleared when the view leaves the window.
 */
package com.valritix.android.featureshop.cash.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.GridLayoutManager

import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.CashShopBubblesPageBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.getSpendSoundEffect
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.cash.CashShopBubbleItemsAdapter
import com.valritix.android.bridge.BridgeModule
import com.hr.AppModule
import com.hr.models.Currency
import com.hr.models.ErrorMessageToastInAppNotification
import com.hr.models.GameItem
import com.hr.models.GenericToastInAppNotification
import com.hr.models.Price
import com.hr.models.shop.CashShopItem
import com.hr.models.shop.CurrencyAnimation
import com.hr.player.PlayerModule
import com.hr.ui.animation.playCurrencyAnimation
import com.hr.ui.shop.cash.CashShopFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.rx2.rxSingle

import org.cocos2dx.lib.R

class CashShopBubblesPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CashShopPage(context, attrs, defStyleAttr) {

    private val viewDisposables = CompositeDisposable()
    private val binding by lazy { CashShopBubblesPageBinding.bind(this) }
    private val adapter by lazy { CashShopBubbleItemsAdapter { purchaseItem(it) } }

    fun purchaseItem(cashShopItemModel: CashShopItem) {
        val item = cashShopItemModel.item
        val cost = cashShopItemModel.cost

        // Blocks the calling thread until the bridge answers, so the branch below always runs with
        // a known result.
        val canAfford: Boolean =
            rxSingle { BridgeModule.localUserBridge().canAfford(cost) }.blockingGet()
        if (!canAfford) {
            // findFragment throws when no fragment hosts this view, and runCatching turns that
            // into null, so nothing happens.
            val cashShopFragment = runCatching { findFragment<CashShopFragment>() }.getOrNull()
            cashShopFragment?.routeToGoldShop()
        } else {
            // The bridge result reaches reportAnalytics as its success flag.
            rxSingle { BridgeModule.shopBridge().purchaseItem(item) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        reportAnalytics(it, cashShopItemModel)

                        showSuccessMessage(item, cost)
                    },
                    { showErrorMessage(it.message!!) }
                ).addTo(viewDisposables)
        }
    }

    private fun showSuccessMessage(item: GameItem, price: Price) {
        // The tag is cleared so that a later purchase does not animate from the same button again.
        // With no tagged button, the toast shows at once.
        val buyButton = findViewWithTag<View>("BUY_BUTTON")
        if (buyButton != null) {
            buyButton.tag = null

            // A price amount of 5 plays the multiple-spend animation and an amount of 1 plays the
            // single one. The sound starts with the animation, and the toast waits for the
            // animation to end.
            binding.root.playCurrencyAnimation(
                targetView = buyButton,
                currency = price.currency,
                animation = if (price.amount > 1) CurrencyAnimation.SpendMultiple else CurrencyAnimation.SpendSingle,
                onStart = { PlayerModule.soundsPlayer().play(price.currency.getSpendSoundEffect()) },
                onEnd = { showItemPurchasedNotification(item) }
            )
        } else {
            showItemPurchasedNotification(item)
        }
    }

    fun showErrorMessage(message: String) {
        InAppNotifications.show(ErrorMessageToastInAppNotification(message))
    }

    private fun showItemPurchasedNotification(item: GameItem) {
        val itemName = item.displayName(context, true)
        // The message always reports an amount of 1, whatever the item's own amount is.
        val notificationText = LocalizationParser(getHrString(R.string.notification_got_amount_of_items, itemName, 1))
            .bold(context)
            .parse()

        InAppNotifications.show(GenericToastInAppNotification(GameItemImage(item), notificationText))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.cashShopPageRecycler.layoutManager = GridLayoutManager(context, 2)
        binding.cashShopPageRecycler.adapter = adapter

    }


    fun setupBubbles(bubbles: List<CashShopItem>) {
        adapter.submitList(bubbles)
    }

    private fun reportAnalytics(success: Boolean, item: CashShopItem) {
        // Reports the bought item's amount, not the bubble cost: an item of 3 priced at 50 bubbles
        // is reported as 3.
        AppModule.shopTracker().boughtSoftCurrency(
            success,
            Currency.Bubbles,
            item.item.amount.value
        )
    }

    override fun onDetachedFromWindow() {
        // clear is used rather than dispose, which keeps the composite usable for purchases made
        // after the view is attached again.
        viewDisposables.clear()
        super.onDetachedFromWindow()
    }
}
