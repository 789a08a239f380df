/*
 * Lists the marketplace listings for one game item and lets the user buy one of them. The item is
 * read from the fragment arguments. onCreate starts the details view model with that item and
 * subscribes to its states, and renderState sends each state to the adapter, the refresh spinner
 * and the purchase-outcome handling. A buy click opens a confirmation dialog whose button comes
 * back through onDialogAction to buyItem. The result then arrives in a later state: success shows
 * a toast and pushes a back result, and failure shows an error dialog.
 */
package com.hr.ui.shop.marketplace.allistings.details

import android.os.Bundle
import android.text.Spannable
import android.util.Size
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.MarketplaceItemDetailsFragmentBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.marketplace.MarketplaceModule
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GenericToastInAppNotification
import com.hr.models.MarketplaceListing
import com.hr.models.PreviewVariant
import com.hr.models.Price
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.hr.shop.marketplace.alllistings.details.MarketplaceItemDetailsViewModel
import com.hr.shop.marketplace.alllistings.details.PurchaseResult
import com.hr.ui.preview.PreviewDialog
import com.dorlaren.mvi.android.shank.collectStatesOn

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * Implements DialogFragmentCallback so that buttons registered with an action id in showDialog
 * report back through onDialogAction.
 */
class MarketplaceItemDetailsFragment : Fragment(com.pz.life.android.R.layout.marketplace_item_details_fragment), DialogFragmentCallback,
    AutoScoped {

    companion object {
        /**
         * buildArgs writes the item under this key, and the lazy item property reads it back.
         */
        private const val ARG_ITEM = "MarketplaceItemDetailsFragment_ARG_ITEM"

        // Dialog action ids
        private const val ACTION_PURCHASE_ITEM = 1
        /**
         * Must stay different from ACTION_PURCHASE_ITEM, because onDialogAction tells the two
         * buttons apart only by this number.
         */
        private const val ACTION_CASH_SHOP = 2

        // Back result pushed after a successful purchase
        private const val BACK_RESULT_ITEM_ACQUIRED = 13000
        /**
         * Pushed together with BACK_RESULT_ITEM_ACQUIRED by setItemPurchasedBackResult, for
         * whichever screen reads back results.
         */
        private const val BACK_RESULT_ITEM_ACQUIRED_ACTION_MARKETPLACE_LISTING_PURCHASED = 13001

        /**
         * bundleOf stores the GameItem as a Serializable, which matches the getSerializable cast
         * in item.
         */
        fun buildArgs(item: GameItem): Bundle {
            return bundleOf(
                ARG_ITEM to item
            )
        }
    }

    /**
     * Lazy, so the first read must come after the arguments are set; requireArguments throws
     * otherwise, and the cast fails if something other than a GameItem was stored.
     */
    internal val item by lazy { requireArguments().getSerializable(ARG_ITEM) as GameItem }

    private val binding by viewBinding(MarketplaceItemDetailsFragmentBinding::bind)

    /**
     * Built on first use in setupRecyclerView. Its callbacks capture this fragment, so loading
     * more always asks for the same item.
     */
    private val adapter by lazy {
        MarketplaceItemDetailsAdapter(
            onLoadMore = { viewModel { loadMore(item) } },
            onBuyClick = ::showPurchaseConfirmationDialog,
            onSellerClick = { owner -> NavigationModule.router().push(UserIdProfileRoute(owner.id)) },
            onPreviewClick = ::showItemPreview
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate rather than onViewCreated, so a rebuilt view does not start the view
        // model again.
        viewModel { init(item) }

        MarketplaceModule.marketplaceItemDetailsViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupWalletView()

        binding.run {
            backButton.setOnThrottledClickListener { NavigationModule.router().pop() }
            swipeRefreshLayout.setOnRefreshListener {
                viewModel { refresh(item) }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.run {
            // The list grows as more pages load, so the RecyclerView is not told its size is
            // fixed.
            recyclerView.setHasFixedSize(false)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(MarketplaceItemSeparator(requireContext()))
            recyclerView.adapter = adapter
        }
    }

    private fun setupWalletView() {
        binding.run {
            walletView.setup(
                walletMode = WalletView.WalletMode.LIGHT,
                WalletParts.Gold, WalletParts.Bubbles, WalletParts.AddButton
            )
        }
    }

    /**
     * Each state replaces the whole list. A null purchaseResult means there is no outcome to show
     * in that state.
     */
    private fun renderState(state: MarketplaceItemDetailsViewModel.State) {
        adapter.submitList(state.items)
        binding.swipeRefreshLayout.isRefreshing = state.isRefreshing
        state.purchaseResult?.let(::handlePurchaseResult)
    }

    private fun showPurchaseConfirmationDialog(listing: MarketplaceListing) {
        showDialog {
            alertImage()
            title(org.cocos2dx.lib.R.string.confirm_purchase)
            message(org.cocos2dx.lib.R.string.are_you_sure_you_want_to_buy_this_item)
            // The listing is attached as the button's data, and onDialogAction casts it back when
            // this action fires.
            secondaryButton(
                getPurchaseButtonLabel(listing.price),
                ACTION_PURCHASE_ITEM,
                listing
            )
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
            // The wallet's add button reports ACTION_CASH_SHOP, so the user can top up gold from
            // inside the confirmation.
            wallet(
                WalletView.WalletMode.LIGHT,
                arrayOf(WalletParts.Gold, WalletParts.Bubbles, WalletParts.AddButton),
                ACTION_CASH_SHOP
            )
        }
    }

    private fun getPurchaseButtonLabel(price: Price): Spannable {
        // The !! throws if no drawable exists for the currency's icon resource.
        val drawable = ContextCompat.getDrawable(requireContext(), price.currency.icon())!!
        // The amount is grouped to thousands before it is formatted into the string, and the
        // currency icon is inserted at 16dp by 16dp.
        return LocalizationParser(getHrString(org.cocos2dx.lib.R.string.buy_listing_for, price.amount.getAsGroupedToThousands()))
            .insertDrawable(drawable, Size(16.getDp(), 16.getDp()))
            .parse()
    }

    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            // The dialog is not dismissed here, and the outcome of the purchase reaches the
            // fragment later through renderState.
            ACTION_PURCHASE_ITEM -> viewModel { buyItem(data as MarketplaceListing) }
            ACTION_CASH_SHOP -> {
                // Closes the confirmation dialog before the cash shop screen is pushed.
                dialogFragment.dismiss()
                NavigationModule.router().push(CashShopRoute(Currency.Gold))
            }
        }
    }

    /**
     * Covers both PurchaseResult cases shown here: Success carries the bought item and Failure
     * carries nothing.
     */
    private fun handlePurchaseResult(result: PurchaseResult) {
        when (result) {
            is PurchaseResult.Success -> {
                showItemReceivedNotification(result.gameItem)
                // Lets the screen underneath learn through the back result manager that a listing
                // was bought.
                setItemPurchasedBackResult()
            }

            PurchaseResult.Failure -> {
                showPurchaseFailedDialog()
            }
        }
    }

    private fun showItemReceivedNotification(item: GameItem) {
        InAppNotifications.show(
            GenericToastInAppNotification(
                image = GameItemImage(item),
                message = LocalizationParser(getHrString(org.cocos2dx.lib.R.string.notification_got_amount_of_items, item.displayName(requireContext()), 1))
                    .bold(requireContext())
                    .parse()
            )
        )
    }

    private fun setItemPurchasedBackResult() {
        CommonShankModule.backResultManager().pushResult(BACK_RESULT_ITEM_ACQUIRED, BACK_RESULT_ITEM_ACQUIRED_ACTION_MARKETPLACE_LISTING_PURCHASED)
    }

    private fun showPurchaseFailedDialog() {
        showDialog {
            alertImage()
            title(org.cocos2dx.lib.R.string.purchase_failed)
            message(org.cocos2dx.lib.R.string.item_no_longer_available_to_buy)
            primaryButton(org.cocos2dx.lib.R.string.got_it)
        }
    }

    private fun showItemPreview(item: GameItem) {
        // An item without an id opens no preview.
        item.id?.let { id ->
            PreviewDialog.show(
                variant = PreviewVariant.Clothing(id.value),
                fragmentManager = requireActivity().supportFragmentManager
            )
        }
    }

    /**
     * Every call into the view model goes through this helper, so the action runs only once
     * onReadyFor provides the view model for this fragment.
     */
    private fun viewModel(action: MarketplaceItemDetailsViewModel.() -> Unit) {
        MarketplaceModule.marketplaceItemDetailsViewModel.onReadyFor(this) { action(it) }
    }
}
