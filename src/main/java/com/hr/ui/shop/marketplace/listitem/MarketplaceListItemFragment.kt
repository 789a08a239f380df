/*
 * Shows a form for listing one shoppable game item on the marketplace and keeps it in sync with
 * MarketplaceListItemViewModel. The item comes in through the fragment arguments and is handed to
 * the view model in onCreate. From then on, every state the view model emits is drawn by
 * renderState. User actions travel the other way: price edits, the list button and the
 * confirmation dialog's answer all reach the view model through the viewModel helper. A successful
 * listing pushes back results for several screens and then pops this one.
 */
package com.hr.ui.shop.marketplace.listitem

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.joinToSpannedString
import com.valritix.android.databinding.MarketplaceListItemFragmentBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.backgroundResource
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.iconWithAmount
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featureshop.marketplace.MarketplaceModule
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.ItemMetadata
import com.hr.models.Price
import com.hr.models.Rarity
import com.hr.models.ShoppableGameItem
import com.hr.navigation.NavigationModule
import com.hr.shop.marketplace.ListingMetadata
import com.hr.shop.marketplace.ListingResult
import com.hr.shop.marketplace.MarketplaceListItemViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class MarketplaceListItemFragment :
    Fragment(R.layout.marketplace_list_item_fragment),
    AutoScoped {

    companion object {
        private const val ARG_GAME_ITEM = "MarketplaceListItemFragment_GAME_ITEM"

        /**
         * Callers must build the arguments with this function, because gameItem reads the same key
         * and casts it. If the bundle is missing or has no item, the first access throws.
         */
        fun buildArgs(gameItem: ShoppableGameItem) = bundleOf(ARG_GAME_ITEM to gameItem)
    }

    /**
     * The lazy read means the arguments are only touched on first use, which is the init call in
     * onCreate.
     */
    private val gameItem by lazy { requireArguments().getSerializable(ARG_GAME_ITEM) as ShoppableGameItem }
    private val binding by viewBinding(MarketplaceListItemFragmentBinding::bind)

    /**
     * This is created on first use because it needs binding, which exists only once the view is
     * bound. Edits from the price field are passed on to the view model's enterPrice, and
     * renderPrice writes the field back through this same controller.
     */
    private val purchasePriceViewController by lazy {
        TextViewController(binding.purchasePriceEditText) { viewModel { enterPrice(it) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The item from the arguments seeds the view model each time the fragment is created.
        viewModel {
            init(gameItem)
        }
        // Each emitted state is drawn in full by renderState rather than as a diff.
        MarketplaceModule.marketplaceListItemViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }
        binding.listItemButton.setOnThrottledClickListener {
            viewModel { listItem() }
        }

        adjustLayoutWhenKeyboardVisible(view)
    }

    private fun adjustLayoutWhenKeyboardVisible(view: View) {
        // The listener returns the result of ViewCompat.onApplyWindowInsets, so the view still
        // gets its default inset handling after the visibility change.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsetsCompat ->
            // hide the toolbar and item image while the keyboard is shown
            val visible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())
            binding.toolbar.isVisible = visible.not()
            binding.itemImageView.isVisible = visible.not()
            ViewCompat.onApplyWindowInsets(v, windowInsetsCompat)
        }
    }

    private fun renderState(state: MarketplaceListItemViewModel.State) {
        // When a state leaves the item or metadata null, that section keeps whatever it last
        // showed.
        state.gameItem?.let { gameItem ->
            renderGameItem(gameItem)
        }

        state.metadata?.let { metadata ->
            renderListingMetadata(metadata)
        }

        // Price and income have no null case and are redrawn on every state.
        renderPrice(state.price, state.isPriceValid)

        renderIncome(state.income)

        // A non-null result is handled again on every state that still carries it.
        state.listingResult?.let { result ->
            handleListingResult(result)
        }

        // The dialog is shown for every emitted state while this flag stays true. The dialog
        // callback calls confirmItemListing or cancelItemListing, through which the view model is
        // expected to clear the flag.
        if (state.shouldShowConfirmationDialog) {
            showListItemConfirmationDialog(state.price, state.income)
        }
    }

    private fun renderGameItem(gameItem: ShoppableGameItem) {
        binding.itemImageView.load(GameItemImage(gameItem))

        binding.itemNameView.text = gameItem.displayName(requireContext())
        binding.itemOwnedAmountView.text = getHrString(org.cocos2dx.lib.R.string.owned_amount, gameItem.amount.value)

        renderBadge(gameItem.itemMetadata, gameItem.displayRarity)
        renderRarity(gameItem.displayRarity)
        renderEventBoost(gameItem.eventBoost)
    }

    private fun renderBadge(itemMetadata: ItemMetadata, displayRarity: Rarity) {
        // Any metadata equal to ItemMetadata.NULL hides the badge.
        if (itemMetadata != ItemMetadata.NULL) {
            binding.itemBadgeView.setBadge(itemMetadata)
            binding.itemBadgeView.isVisible = true
        } else {
            binding.itemBadgeView.isVisible = false
        }
    }

    private fun renderRarity(displayRarity: Rarity) {
        if (displayRarity != Rarity.None) {
            binding.itemRarity.setBackgroundResource(displayRarity.backgroundResource())
            binding.itemRarity.text = requireContext().getString(displayRarity.displayTextResource())
            binding.itemRarity.isVisible = true
        } else {
            binding.itemRarity.isVisible = false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderEventBoost(eventBoost: Float) {
        // Only a positive boost is shown, as the raw float with an "x" suffix, so 1.5f reads
        // "1.5x". Zero or a negative boost hides the view.
        if (eventBoost > 0f) {
            binding.itemEventBoost.text = "${eventBoost}x"
            binding.itemEventBoost.isVisible = true
        } else {
            binding.itemEventBoost.isVisible = false
        }
    }

    private fun renderListingMetadata(listingMetadata: ListingMetadata) {
        binding.itemListingMetadata.itemListings.text = listingMetadata.listingsCount
            .getAsGroupedToThousands()

        // Each price becomes its currency icon plus amount, one per line, so two floor prices give
        // two lines.
        binding.itemListingMetadata.itemFloorPrice.text = joinToParsedString(listingMetadata.floorPrices)

        binding.itemListingMetadata.itemAveragePrice.text = joinToParsedString(listingMetadata.averagePrices)
    }

    private fun joinToParsedString(prices: List<Price>): SpannedString =
        prices
            .map { it.iconWithAmount(requireContext()) }
            .joinToSpannedString("\n")

    private fun renderPrice(price: Price, isPriceValid: Boolean) {
        // An amount of zero or less clears the field instead of showing "0". A positive amount is
        // grouped to thousands.
        purchasePriceViewController.setText(price.amount.takeIf { it > 0 }?.getAsGroupedToThousands() ?: "")
        binding.purchasePriceCurrency.setImageResource(price.currency.icon())
        binding.purchasePriceEditText.setTextColor(
            if (isPriceValid) {
                getThemeColor(org.cocos2dx.lib.R.attr.colorOnSurfaceSecondary)
            } else {
                getThemeColor(org.cocos2dx.lib.R.attr.colorDestructive)
            }
        )

        // The button is enabled only while the price is valid, which matches the destructive text
        // color used for an invalid price.
        binding.listItemButton.isEnabled = isPriceValid
    }

    private fun renderIncome(income: Price) {
        binding.purchaseIncomeCurrency.setImageResource(income.currency.icon())
        binding.purchaseIncomeTextView.text = income.amount.getAsGroupedToThousands()
    }

    private fun handleListingResult(result: ListingResult) {
        // The keyboard is hidden for any result, but only Success pushes results and closes the
        // screen. Any other result leaves the form open.
        hideKeyboard()
        if (result is ListingResult.Success) {
            // The same Intent, with the result stored under "listingResult" and request code
            // 12001, is pushed once for each of these three screen tags.
            val relevantPoppingTags = listOf(12000, 12100, 12200)
            relevantPoppingTags.forEach { screenTag ->
                CommonShankModule.backResultManager().pushResult(
                    screenTag,
                    12001,
                    Intent().apply {
                        putExtras(bundleOf("listingResult" to result))
                    }
                )
            }

            NavigationModule.router().pop()
        }
    }

    private fun showListItemConfirmationDialog(price: Price, income: Price) {
        // The dialog gets the fragment's own gameItem, not the state's copy, together with the
        // price and income of the state that raised it.
        ListItemConfirmationDialogFragment.show(
            this,
            gameItem,
            price,
            income,
        ) { isItemListingConfirmed ->
            viewModel {
                if (isItemListingConfirmed) confirmItemListing() else cancelItemListing()
            }
        }
    }

    private fun viewModel(block: (MarketplaceListItemViewModel.() -> Unit)) {
        // The block runs on the module's view model once onReadyFor reports it ready for this
        // fragment, so calls made from onCreate or click handlers wait for it instead of touching
        // it directly.
        MarketplaceModule.marketplaceListItemViewModel.onReadyFor(this) { it.block() }
    }
}
