/*
 * Shows the user's inventory as a four-column grid with bottom tabs. A tap on an item leads to a
 * different action depending on the screen mode: storefront, marketplace or trade. State flows
 * from InventoryPickerViewModel through render into the adapter, and tab taps and search queries
 * flow back to the view model through the viewModel helper. A chosen item leaves the screen in one
 * of two ways, followed by a router pop: a back result with a "game_model" extra, or a fragment
 * result that onGameItemSelected delivers. onCreate queues init with the mode before any tab or
 * search call, and setupMode trims the bottom menu once the view exists.
 */
package com.valritix.android.inventory

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.InventoryFragmentBinding
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.featureshop.popup.GoldBarTutorialDialog
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.extensions.toShoppableGameItem
import com.hr.inbox.ClothingDisplayItem
import com.hr.inbox.CurrencyDisplayItem
import com.hr.inbox.EmoteDisplayItem
import com.hr.inbox.FurnitureDisplayItem
import com.hr.inbox.InboxInventoryDisplayItem
import com.hr.inbox.InventoryPickerViewModel
import com.hr.inbox.PetDisplayItem
import com.hr.models.CashShopVaultRoute
import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.GameItem
import com.hr.models.GenericToastInAppNotification
import com.hr.models.ItemMetadata
import com.hr.models.LocalUser
import com.hr.models.Pet
import com.hr.models.ShoppableGameItem
import com.hr.models.navigation.InventoryScreenMode
import com.hr.navigation.NavigationModule
import com.hr.search.SearchViewModel
import com.hr.ui.search.SearchModule
import com.hr.ui.storefront.ShoppableGameItemDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R as CocosR

class InventoryFragment : Fragment(R.layout.inventory_fragment), AutoScoped {

    /**
     * The argument key, plus the request and result keys of the fragment result. The keys are
     * shared by buildArgs, onGameItemSelected and popWithGameItemFragmentResult.
     */
    companion object {
        private const val ARG_INVENTORY_MODE = "ARG_INVENTORY_MODE"
        private const val REQUEST = "InventoryFragment_REQUEST"
        private const val RESULT = "InventoryFragment_RESULT"

        /**
         * The mode is stored as a Serializable and read back lazily by inventoryMode.
         */
        fun buildArgs(mode: InventoryScreenMode) = bundleOf(ARG_INVENTORY_MODE to mode)

        /**
         * Registers the listener on the caller's fragment under REQUEST. It fires only when
         * popWithGameItemFragmentResult sets a result, which happens on the MARKETPLACE paths for
         * emotes, furniture and clothing.
         */
        fun onGameItemSelected(fragment: Fragment, block: (ShoppableGameItem) -> Unit) {
            fragment.setFragmentResultListener(REQUEST) { _, data ->
                val result = data.getSerializable(RESULT) as ShoppableGameItem
                block(result)
            }
        }
    }

    /**
     * Lazy, so the arguments are first read in onCreate. requireArguments throws if the fragment
     * was created without arguments.
     */
    private val inventoryMode by lazy {
        requireArguments().getSerializable(ARG_INVENTORY_MODE) as InventoryScreenMode
    }

    private val binding by viewBinding(InventoryFragmentBinding::bind)

    /**
     * The adapter is built when the fragment is constructed, but the gold bar callbacks call
     * requireActivity. They can therefore only run while the fragment is attached.
     */
    private val adapter = InventoryItemsAdapter(::onItemClicked, object : EmptyGoldBarsClickListener {
        override fun goToVaultClicked() {
            NavigationModule.router().push(CashShopVaultRoute())
        }

        override fun howGoldBarsWorkClicked() {
            GoldBarTutorialDialog.show(requireActivity().supportFragmentManager)
        }
    })

    /**
     * Each menu id maps to one InventoryTab through selectTab. Returning true marks the item as
     * selected, and any other id returns false.
     */
    private val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener {
        when (it.itemId) {
            R.id.navigation_gold -> {
                viewModel { selectTab(InventoryPickerViewModel.InventoryTab.Gold) }
                true
            }
            R.id.navigation_clothes -> {
                viewModel { selectTab(InventoryPickerViewModel.InventoryTab.Clothing) }
                true
            }
            R.id.navigation_furniture -> {
                viewModel { selectTab(InventoryPickerViewModel.InventoryTab.Furniture) }
                true
            }
            R.id.navigation_emotes -> {
                viewModel { selectTab(InventoryPickerViewModel.InventoryTab.Emotes) }
                true
            }
            R.id.navigation_pets -> {
                viewModel { selectTab(InventoryPickerViewModel.InventoryTab.Pets) }
                true
            }
            else -> false
        }
    }

    /**
     * init is queued with the mode before states are collected. From search, only Searching states
     * reach the view model, so other search states do not change the current query.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel { init(inventoryMode) }
        InventoryModule.inventoryPickerViewModel.collectStatesOn(this) { _, state -> render(state) }
        SearchModule.searchViewModel.collectStatesOn(this) { _, state ->
            if (state is SearchViewModel.State.Searching) {
                viewModel { search(state.query) }
            }
        }
    }

    /**
     * Exactly one list is shown at a time: the one for the active tab, which submitList swaps into
     * the adapter. The search box is hidden on the Gold tab and shown on every other tab.
     */
    private fun render(state: InventoryPickerViewModel.State) {
        when (state.activeTab) {
            InventoryPickerViewModel.InventoryTab.Clothing -> adapter.submitList(state.clothing)
            InventoryPickerViewModel.InventoryTab.Furniture -> adapter.submitList(state.furniture)
            InventoryPickerViewModel.InventoryTab.Emotes -> adapter.submitList(state.emotes)
            InventoryPickerViewModel.InventoryTab.Pets -> adapter.submitList(state.pets)
            InventoryPickerViewModel.InventoryTab.Gold -> adapter.submitList(state.goldBars)
        }
        binding.searchView.isVisible = state.activeTab != InventoryPickerViewModel.InventoryTab.Gold
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemList.adapter = adapter
        // The grid has four spans. A full-row type gets span 4. Any other type gets 1, so four
        // such cells fit in one row.
        binding.itemList.layoutManager = ScrollControlGridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter.getItemViewType(position)
                    // View types 0, 1 and 7 take the whole row
                    return if (viewType == 0 ||
                            viewType == 1 ||
                            viewType == 7) 4 else 1
                }
            }
        }
        // The inset callback keeps the left, top and right padding and sets the bottom padding to
        // 0.
        binding.inventoryNavigation.doOnApplyWindowInsets { view, _, _ ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        }
        binding.inventoryNavigation.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        // Throttled, so rapid taps do not trigger several navigateUp calls.
        binding.closeButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }
        // Runs after the listener is attached. The mode setup then removes menu items from that
        // same bottom navigation.
        setupMode(inventoryMode)
    }

    /**
     * TRADE leaves all five tabs and the default toolbar in place.
     */
    private fun setupMode(inventoryMode: InventoryScreenMode) = when (inventoryMode) {
        InventoryScreenMode.STOREFRONT -> setupStorefrontMode()
        InventoryScreenMode.MARKETPLACE -> setupMarketplaceMode()
        InventoryScreenMode.TRADE -> Unit
    }

    private fun setupStorefrontMode() {
        // Storefront mode has no Gold tab.
        binding.inventoryNavigation.menu.removeItem(R.id.navigation_gold)
    }

    /**
     * Marketplace mode swaps in a back icon and a title. It removes the Gold, Furniture and Emotes
     * tabs, then hides the bottom bar entirely, so the user cannot switch tabs from it.
     */
    private fun setupMarketplaceMode() {
        binding.closeButton.setIconResource(CocosR.drawable.icon_back)
        binding.toolbarTitle.setText(CocosR.string.list_an_item)
        binding.inventoryNavigation.menu.removeItem(R.id.navigation_gold)
        binding.inventoryNavigation.menu.removeItem(R.id.navigation_furniture)
        binding.inventoryNavigation.menu.removeItem(R.id.navigation_emotes)
        binding.inventoryNavigation.isVisible = false
    }

    /**
     * Dispatches on the display item subtype. Each open function first requires a positive amount
     * and shows the not-tradable toast otherwise.
     */
    private fun onItemClicked(item: InboxInventoryDisplayItem) {
        when (item) {
            is ClothingDisplayItem -> openClothingPicker(item.clothing)
            is FurnitureDisplayItem -> openFurniturePicker(item.furniture)
            is EmoteDisplayItem -> openEmotePicker(item.emote)
            is PetDisplayItem -> openPetPicker(item.pet)
            is CurrencyDisplayItem -> openCurrencyPicker(item.currency)
        }
    }

    /**
     * Currency checks amount rather than availableAmount. The quantity picker opens only in TRADE
     * mode. Example: an amount of 0 shows the toast.
     */
    private fun openCurrencyPicker(item: GameItem) {
        if (item.amount.value > 0) {
            if (inventoryMode == InventoryScreenMode.TRADE) {
                InventoryItemQuantityPickerDialog.show(this, item) { handleInventoryResult(it) }
            }
        } else {
            showItemNotTradableToast()
        }
    }

    /**
     * The order of the branches matters. An emote with metadata is returned at once as a selected
     * item in STOREFRONT and TRADE, so the storefront dialog only appears for emotes whose
     * metadata is ItemMetadata.NULL.
     */
    private fun openEmotePicker(emote: Emote) {
        if (emote.availableAmount.value > 0) {
            when {
                emote.itemMetadata != ItemMetadata.NULL && inventoryMode != InventoryScreenMode.MARKETPLACE -> {
                    popWithSelectedGameItemResult(emote.toShoppableGameItem())
                }
                inventoryMode == InventoryScreenMode.STOREFRONT -> {
                    ShoppableGameItemDialogFragment.show(
                        requireActivity().supportFragmentManager, gameItem = emote.toShoppableGameItem(),
                        seller = LocalUser
                    )
                }
                // This branch is reached in TRADE only when the first branch did not match, which
                // means the metadata is NULL. In that case the quantity picker opens.
                inventoryMode == InventoryScreenMode.TRADE -> {
                    if (emote.itemMetadata != ItemMetadata.NULL) popWithSelectedGameItemResult(emote.toShoppableGameItem())
                    else InventoryItemQuantityPickerDialog.show(this, emote) { handleInventoryResult(it) }
                }
                // MARKETPLACE ignores metadata and returns the item through the fragment result
                // instead of a back result.
                inventoryMode == InventoryScreenMode.MARKETPLACE -> popWithGameItemFragmentResult(emote.toShoppableGameItem())
            }
        } else {
            showItemNotTradableToast()
        }
    }

    /**
     * Follows the same branch order as openEmotePicker: a pet with metadata returns as selected,
     * outside MARKETPLACE, before any mode-specific handling.
     */
    private fun openPetPicker(pet: Pet) {
        if (pet.availableAmount.value > 0) {
            when {
                pet.itemMetadata != ItemMetadata.NULL && inventoryMode != InventoryScreenMode.MARKETPLACE -> {
                    popWithSelectedGameItemResult(pet.toShoppableGameItem())
                }
                inventoryMode == InventoryScreenMode.STOREFRONT -> {
                    ShoppableGameItemDialogFragment.show(
                        requireActivity().supportFragmentManager, gameItem = pet.toShoppableGameItem(),
                        seller = LocalUser
                    )
                }
                inventoryMode == InventoryScreenMode.TRADE -> {
                    if (pet.itemMetadata != ItemMetadata.NULL) popWithSelectedGameItemResult(pet.toShoppableGameItem())
                    else InventoryItemQuantityPickerDialog.show(this, pet) { handleInventoryResult(it) }
                }
            }
        } else {
            showItemNotTradableToast()
        }
    }

    /**
     * Furniture checks metadata only in TRADE. In STOREFRONT the item dialog always opens,
     * whatever the metadata.
     */
    private fun openFurniturePicker(furniture: Furniture) {
        if (furniture.availableAmount.value > 0) {
            when (inventoryMode) {
                InventoryScreenMode.STOREFRONT -> {
                    ShoppableGameItemDialogFragment.show(
                        requireActivity().supportFragmentManager, gameItem = furniture.toShoppableGameItem(),
                        seller = LocalUser
                    )
                }
                InventoryScreenMode.MARKETPLACE -> popWithGameItemFragmentResult(furniture.toShoppableGameItem())
                InventoryScreenMode.TRADE -> {
                    if (furniture.itemMetadata != ItemMetadata.NULL) popWithSelectedGameItemResult(furniture.toShoppableGameItem())
                    else InventoryItemQuantityPickerDialog.show(this, furniture) { handleInventoryResult(it) }
                }
            }
        } else {
            showItemNotTradableToast()
        }
    }

    /**
     * Runs the block on the view model once it is ready for this fragment's scope. The tab
     * listener, onCreate and the search collector all go through here.
     */
    private fun viewModel(block: InventoryPickerViewModel.() -> Unit) =
        InventoryModule.inventoryPickerViewModel.onReadyFor(this) {
            block(it)
        }

    /**
     * Follows the same rules as openFurniturePicker: the dialog in STOREFRONT, the fragment result
     * in MARKETPLACE, and a metadata check in TRADE.
     */
    private fun openClothingPicker(clothing: Clothing) {
        if (clothing.availableAmount.value > 0) {
            when (inventoryMode) {
                InventoryScreenMode.STOREFRONT -> {
                    ShoppableGameItemDialogFragment.show(
                        requireActivity().supportFragmentManager, gameItem = clothing.toShoppableGameItem(),
                        seller = LocalUser
                    )
                }
                InventoryScreenMode.MARKETPLACE -> popWithGameItemFragmentResult(clothing.toShoppableGameItem())
                InventoryScreenMode.TRADE -> {
                    if (clothing.itemMetadata != ItemMetadata.NULL) popWithSelectedGameItemResult(clothing.toShoppableGameItem())
                    else InventoryItemQuantityPickerDialog.show(this, clothing) { handleInventoryResult(it) }
                }
            }
        } else {
            showItemNotTradableToast()
        }
    }

    /**
     * The same toast is shown for every item kind whose amount is not positive.
     */
    private fun showItemNotTradableToast() {
        InAppNotifications.show(GenericToastInAppNotification(null, "Item is not tradable."))
    }

    /**
     * Selecting and changing the quantity both return the item as selected. Removal uses a
     * separate result code, so the receiver can tell the cases apart.
     */
    private fun handleInventoryResult(result: InventoryItemQuantityPickerDialog.Result) {
        when (result.state) {
            InventoryItemQuantityPickerDialog.ResultState.SelectItem,
            InventoryItemQuantityPickerDialog.ResultState.ChangeItemQuantity -> popWithSelectedGameItemResult(result.gameItem!!)
            InventoryItemQuantityPickerDialog.ResultState.RemoveItem -> popWithRemovedGameItemResult(result.gameItem!!)
        }
    }

    /**
     * Pushes request code 3000 with result code 100 and the item converted by toGameItemModel. The
     * screen is popped only after the result is pushed.
     */
    private fun popWithSelectedGameItemResult(item: GameItem) {
        CommonShankModule.backResultManager().pushResult(3000, 100, Intent().apply {
            putExtra("game_model", item.toGameItemModel())
        })
        NavigationModule.router().pop()
    }

    /**
     * Uses the same request code 3000 as a selection. Only result code 101 marks this as a
     * removal.
     */
    private fun popWithRemovedGameItemResult(item: GameItem) {
        CommonShankModule.backResultManager().pushResult(3000, 101, Intent().apply {
            putExtra("game_model", item.toGameItemModel())
        })
        NavigationModule.router().pop()
    }

    /**
     * Stores the item under RESULT for the REQUEST listener that onGameItemSelected registered,
     * then pops the screen.
     */
    private fun popWithGameItemFragmentResult(item: ShoppableGameItem) {
        setFragmentResult(REQUEST, bundleOf(RESULT to item))
        NavigationModule.router().pop()
    }
}
