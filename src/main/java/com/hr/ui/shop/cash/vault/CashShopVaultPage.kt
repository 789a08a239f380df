/*
 * Shows the cash shop vault as a two-column item grid that switches between the purchase list and
 * the redeem list according to the vault view model's state. Actions from the adapter, the tab
 * layout and the redeem button are passed to the view model through viewModel, which hands the
 * block over only once the view model is ready for this view. Each rendered state replaces the
 * list and updates the redeem button. A state that carries a purchased item plays a spend
 * animation from the tagged purchase button, then shows a toast and reports it to the view model.
 * Gold shop redirects go to the enclosing CashShopFragment.
 */
package com.hr.ui.shop.cash.vault

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.findFragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.CashShopVaultPageBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.amountString
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.getEarnSoundEffect
import com.valritix.android.featurecommon.extensions.getSpendSoundEffect
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GenericToastInAppNotification
import com.hr.models.shop.CurrencyAnimation
import com.hr.player.PlayerModule
import com.hr.shop.CashShopVaultPageViewModel
import com.hr.ui.animation.playCurrencyAnimation
import com.hr.ui.shop.cash.CashShopFragment
import com.hr.ui.shop.cash.CashShopModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import kotlinx.coroutines.flow.collect
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class CashShopVaultPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ParentScoped {

    /**
     * Pixel size of the currency icon drawn inside the redeem button's text.
     */
    private val dp16 = DesignUtils.dp2px(16f)
    private val binding by lazy { CashShopVaultPageBinding.bind(this) }
    /**
     * Spend animations started from the adapter end in the same toast that render's purchase path
     * shows.
     */
    private val adapter = VaultAdapter(
            onItemQuantityChanged = { item, count -> viewModel { it.itemSelectedCountChanged(item, count) } },
            onBuyItem = { item -> viewModel { it.buyItem(item) } },
            onSpendAnimationEnd = {
                showItemPurchasedNotification(it)
            }
    )

    /**
     * The message always states a count of 1, whatever quantity was selected. Once the toast is
     * shown, the view model is told through itemPurchaseSuccessfullyToastShown.
     */
    private fun showItemPurchasedNotification(item: GameItem) {
        InAppNotifications.show(GenericToastInAppNotification(
                image = GameItemImage(item),
                message = LocalizationParser(
                        getHrString(R.string.notification_got_amount_of_items,
                                        item.displayName(context, false),
                                        1)
                )
                        .bold(context)
                        .parse())
        )
        viewModel { it.itemPurchaseSuccessfullyToastShown() }
    }

    init {
        // State collection and redirect routing are set up only outside the layout editor's edit
        // mode.
        doNotInEditMode {
            routeToGoldShopOnRedirect()

            CashShopModule.vaultViewModel.collectStatesOn(this) { _, state ->
                render(state)
            }
        }
    }

    private fun routeToGoldShopOnRedirect() {
        viewModel {
            (findViewTreeLifecycleOwner()?.lifecycleScope)?.launchWhenCreated {
                it.goldShopRedirects.collect {
                    // findFragment throws when no CashShopFragment encloses this view, so
                    // runCatching drops the redirect instead of crashing.
                    runCatching { this@CashShopVaultPage.findFragment<CashShopFragment>() }
                            .onSuccess { it.routeToGoldShop() }
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The grid has 2 columns. The number of columns each position spans is taken from
        // adapter.getSpanSize.
        binding.cashShopPageRecycler.layoutManager = ScrollControlGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position)
            }
        }
        binding.cashShopPageRecycler.adapter = adapter
        binding.cashShopPageRecycler.itemAnimator = null
        // Tabs other than PURCHASE and REDEEM are ignored.
        binding.vaultTabsLayout.setOnTabChangedListener {
            when (it) {
                VaultTabsLayout.VaultTab.PURCHASE -> viewModel { it.showPurchase() }
                VaultTabsLayout.VaultTab.REDEEM -> viewModel { it.showSell() }
                else -> {
                }
            }
        }

        // sellItems is sent only from onEnd, so the sale waits for the redeem animation to finish.
        // The earn sound plays when the animation starts.
        binding.cashShopSellButton.setOnThrottledClickListener {
            binding.redeemAnimation.playCurrencyAnimation(
                    currency = Currency.Gold,
                    animation = CurrencyAnimation.Redeem,
                    iconSize = 24.dp,
                    onStart = { PlayerModule.soundsPlayer().play(Currency.Gold.getEarnSoundEffect()) },
                    onEnd = { viewModel { it.sellItems() } }
            )
        }
    }

    /**
     * Both branches replace the whole adapter list, so the grid always shows only the selected
     * tab's items.
     */
    internal fun render(state: CashShopVaultPageViewModel.State) {
        if (state.selectedTab == CashShopVaultPageViewModel.SelectedTab.Purchase) {
            adapter.submitList(state.purchaseItems)
            binding.cashShopSellButton.isGone = true
        } else {
            adapter.submitList(state.sellItems)
            // The redeem button appears only when the selected items are worth more than zero. A
            // total of 0 hides it, just as the purchase tab does.
            if (state.totalSellPrice.amount > 0) {
                binding.cashShopSellButton.isVisible = true
                binding.cashShopSellButton.text = LocalizationParser(context.getHrString(R.string.redeem_amount))
                        .bold(context)
                        .insertDrawable(context.resources.getDrawable(state.totalSellPrice.currency.icon()), Size(dp16, dp16))
                        .insertText(state.totalSellPrice.amountString(resources))
                        .parse()
            } else {
                binding.cashShopSellButton.isGone = true
            }
        }
        // The purchase button is found by its "PURCHASE_BUTTON" tag, and the tag is cleared at
        // once. A later state that still carries the same purchased item then finds no tagged view
        // and does not replay the animation.
        state.successfullyPurchasedItem?.let { purchasedItem ->
            findViewWithTag<View>("PURCHASE_BUTTON")?.let { purchaseButton ->
                purchaseButton.tag = null

                val cost = purchasedItem.item.cost
                playCurrencyAnimation(
                        targetView = purchaseButton,
                        currency = cost.currency,
                        animation = if (cost.amount > 1) CurrencyAnimation.SpendMultiple else CurrencyAnimation.SpendSingle,
                        onStart = { PlayerModule.soundsPlayer().play(cost.currency.getSpendSoundEffect()) },
                        onEnd = {
                            showItemPurchasedNotification(purchasedItem.item.item)
                        }
                )
            }
        }
    }

    /**
     * onReadyFor defers the block until the shared vault view model is ready for this view, so
     * every caller can send actions before that point.
     */
    internal fun viewModel(block: (CashShopVaultPageViewModel) -> Unit) {
        CashShopModule.vaultViewModel.onReadyFor(this) {
            block(it)
        }
    }
}
