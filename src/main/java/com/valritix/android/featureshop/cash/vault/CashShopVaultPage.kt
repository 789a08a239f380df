/*
 * Shows the vault page of the cash shop as a two-column grid of items, with a switcher between
 * purchase and redeem lists. Every user action goes to the shared vault view model through
 * `viewModel`, never by calling it directly. The page renders each state it collects from that
 * same view model. Rendering swaps the list, sets the sell button, and may show a purchase toast,
 * which it reports back as shown.
 */
package com.valritix.android.featureshop.cash.vault

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.SwitcherView
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.cash.CashShopModule
import com.valritix.android.featureshop.cash.VaultAdapter
import com.valritix.android.featureshop.popup.GoldBarTutorialDialog
import com.hr.models.GenericToastInAppNotification
import com.hr.shop.CashShopVaultPageViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn

import kotlinx.android.synthetic.main.cash_shop_vault_page.view.*

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class CashShopVaultPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AutoScoped {

    /**
     * Pixel size of the currency icon drawn inside the sell button's text, computed once per view.
     */
    private val dp16 = DesignUtils.dp2px(16f)

    /**
     * Declared before the init block because the span lookup and `cashShopPageRecycler.adapter`
     * read it there. Both callbacks only forward the item (and the selected amount) to the view
     * model.
     */
    private val adapter = VaultAdapter(
        { item, amount ->
            viewModel { it.itemSelectedCountChanged(item, amount) }
        },
        { item -> viewModel { it.buyItem(item) } }
    )

    init {
        inflate(context, com.pz.life.android.R.layout.cash_shop_vault_page, this)

        // The grid has two spans, and each position's width comes from the adapter: a span size of
        // 2 fills the row, and 1 takes half of it.
        cashShopPageRecycler.layoutManager = ScrollControlGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
        }

        cashShopPageRecycler.adapter = adapter
        // Option indices follow the order of the label array, so 0 is purchase and 1 (the redeem
        // label) calls `showSell`. Any other index does nothing.
        cashShopPageSwitcher.setup(
            object : SwitcherView.SwitchListener {
                override fun onOptionSelected(selectedOption: Int) {
                    when (selectedOption) {
                        0 -> viewModel { it.showPurchase() }
                        1 -> viewModel { it.showSell() }
                    }
                }
            },
            *arrayOf(
                context.getString(org.cocos2dx.lib.R.string.purchase),
                context.getString(org.cocos2dx.lib.R.string.redeem)
            )
        )

        cashShopSellButton.setOnThrottledClickListener { viewModel { it.sellItems() } }

        vaultInfoButton.setOnThrottledClickListener {
            GoldBarTutorialDialog().show(requireActivityFragmentManager, "GoldBarTutorial")
        }

        doNotInEditMode {
            collectStatesOn(CashShopModule.vaultViewModel, this) { _, state ->
                render(state)
            }
        }
    }

    /**
     * The tab decides which list the shared adapter shows. Only the non-purchase tab can show the
     * sell button, and only when the total is positive. For example, a total of 0 hides it, while
     * 250 shows the redeem text with a 16dp currency icon followed by "250".
     */
    private fun render(state: CashShopVaultPageViewModel.State) {
        if (state.selectedTab == CashShopVaultPageViewModel.SelectedTab.Purchase) {
            adapter.submitList(state.purchaseItems)
            cashShopSellButton.visibility = View.GONE
        } else {
            adapter.submitList(state.sellItems)

            if (state.totalSellPrice.amount > 0) {
                cashShopSellButton.visibility = View.VISIBLE
                val drawable = context.resources.getDrawable(state.totalSellPrice.currency.icon())
                cashShopSellButton.text = LocalizationParser(context.getHrString(org.cocos2dx.lib.R.string.redeem_and_get))
                    .bold(context)
                    .insertDrawable(drawable, Size(dp16, dp16))
                    .insertText("${state.totalSellPrice.amount}")
                    .parse()
            } else {
                cashShopSellButton.visibility = View.GONE
            }
        }

        // Shows the toast whenever the state carries a purchased item, then tells the view model
        // it was shown. Without that call, every later state still holding the item would toast
        // again.
        state.successfullyPurchasedItem?.let { purchasedItem ->
            val item = purchasedItem.item.item
            // The toast always reports a count of 1, whatever amount was selected.
            val message = LocalizationParser(
                getHrString(
                    org.cocos2dx.lib.R.string.notification_got_amount_of_items,
                    item.displayName(context, false),
                    1
                )
            ).bold(context).parse()
            InAppNotifications.show(GenericToastInAppNotification(GameItemImage(item), message))
            viewModel { it.itemPurchaseSuccessfullyToastShown() }
        }
    }

    /**
     * Runs the block once the vault view model is ready for this view's scope, so clicks and
     * adapter callbacks go through the same instance that `collectStatesOn` observes.
     */
    private fun viewModel(block: (CashShopVaultPageViewModel) -> Unit) {
        CashShopModule.vaultViewModel.onReadyFor(this) { block(it) }
    }

}
