/*
 * Shows the player's inventory as a tabbed grid that is rebuilt from MyItemsViewModel states,
 * which are collected from construction onward except in the layout editor. Tab selections and the
 * starred-filter toggle go back to the view model through the viewModel helper, and each new state
 * re-renders the list, filters and column count. Item clicks open an item dialog, a starter-goals
 * dialog, an NFT outfit dialog or the cash shop. The adapter, layout manager and listeners are
 * attached again on every window attach.
 */
package com.hr.ui.myitems

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.MyItemsViewBinding
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.NftOutfit
import com.hr.models.ShoppableGameItem
import com.hr.models.player.SoundEffect
import com.hr.myitems.MyDisplayItem
import com.hr.myitems.MyItemsViewModel
import com.hr.myitems.MyItemsViewModel.MyItemsTab
import com.hr.myitems.MyItemsViewModel.State
import com.hr.navigation.NavigationModule
import com.hr.player.PlayerModule
import com.hr.ui.nft.NftOutfitDialogFragment
import com.hr.ui.startergoals.StarterGoalsDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class MyItemsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentScoped {

    /**
     * Inflated without attaching to this layout; init adds the root as the only child.
     */
    private val binding = MyItemsViewBinding.inflate(layoutInflater, this, false)

    /**
     * Built lazily on first use; it receives the square-item column count and routes every tap to
     * onItemClicked.
     */
    private val adapter by lazy { MyItemsAdapter(squareItemsSpanCount, ::onItemClicked) }

    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            PlayerModule.soundsPlayer().play(SoundEffect.SFX_BUTTON_PRESS)
            // Positions follow the tab order, so position 4 is the NFT tab; once renderState
            // removes that tab, this branch can no longer be reached.
            when (tab.position) {
                0 -> viewModel { showClothing() }
                1 -> viewModel { showFurniture() }
                2 -> viewModel { showEmotes() }
                3 -> viewModel { showMisc() }
                4 -> viewModel { showNft() }
            }
        }
    }
    /**
     * The initial 3 columns only last until the first renderState, which sets 2 or 4 depending on
     * the active tab.
     */
    private val layoutManager = GridLayoutManager(context, 3).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemAtPosition(position)
                // Header, hint, title and divider rows take the full width; with 4 columns a Title
                // fills one row while Clothing cells sit four to a row.
                val shouldSpanAll = type is MyDisplayItem.HintHeader
                        || type is MyDisplayItem.Hint
                        || type is MyDisplayItem.Title
                        || type is MyDisplayItem.Divider
                return if (shouldSpanAll) {
                    spanCount
                } else {
                    1
                }
            }
        }
    }

    init {
        addView(binding.root)

        doNotInEditMode {
            MyItemsModule.myItemsViewModel.collectStatesOn(this@MyItemsView) { _, state ->
                renderState(state)
            }
        }
    }

    private fun onItemClicked(item: MyDisplayItem) {
        // Only clothing, furniture and emotes set these values; every other type leaves
        // shoppableItem null, so the dialog step below is skipped for it.
        var shoppableItem: ShoppableGameItem? = null
        var isLocked = false
        when (item) {
            is MyDisplayItem.Clothing -> {
                isLocked = item.isLocked
                shoppableItem = item.clothing.toShoppableGameItem()
            }
            is MyDisplayItem.Furniture -> {
                isLocked = item.isLocked
                shoppableItem = item.furniture.toShoppableGameItem()
            }
            is MyDisplayItem.Emote -> {
                isLocked = item.isLocked
                shoppableItem = item.emote.toShoppableGameItem()
            }
            is MyDisplayItem.Misc -> {
                // Misc handled by showMiscItem
            }
            is MyDisplayItem.HintHeader -> {
            }
            is MyDisplayItem.Hint -> {
            }
            is MyDisplayItem.Title -> {
            }
            MyDisplayItem.Divider -> {
            }
            is MyDisplayItem.NftOutfit -> {
                // NFT outfits handled by showNftOutfitDialog
            }
        }

        shoppableItem?.let {
            // A locked item opens the starter goals dialog instead of the item dialog, and the
            // item itself is not passed on.
            when (isLocked) {
                true -> { StarterGoalsDialogFragment.show(requireActivityFragmentManager) }
                false -> GameItemDialog.show(requireActivityFragmentManager, it, allowStarring = true)
            }
        }

        // NFT outfits and misc items are handled after the when, since neither produces a
        // shoppable item.
        if (item is MyDisplayItem.NftOutfit) {
            showNftOutfitDialog(item.outfit)
        } else if (item is MyDisplayItem.Misc){
            showMiscItem(item.misc)
        }
    }

    private fun showMiscItem(item: GameItem) {
        // An item with a positive amount always gets the item dialog; for example, Gold with
        // amount 0 falls through to the cash shop, while Gold with amount 5 opens the dialog.
        if (item.amount.value > 0) {
            GameItemDialog.show(requireActivityFragmentManager, item)
        } else if (item.type in setOf(GameItemType.Gold, GameItemType.Bubbles, GameItemType.PocketCoins)) {
            val currency = when (item.type) {
                GameItemType.Gold -> Currency.Gold
                GameItemType.Bubbles -> Currency.Bubbles
                GameItemType.PocketCoins -> Currency.PocketCoins
                else -> null
            }

            // The type was already checked against the three currency types, so currency is set
            // here; the else null branch only exists to make the when exhaustive.
            currency?.let { NavigationModule.router().push(CashShopRoute(it)) }

        } else {
            GameItemDialog.show(requireActivityFragmentManager, item)
        }
    }

    private fun showNftOutfitDialog(outfit : NftOutfit) {
        NftOutfitDialogFragment.show(requireActivityFragmentManager, outfit)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners are set on every attach; the tab listener is removed before being added
        // again, and the click listeners are replaced.
        binding.closeButton.setOnThrottledClickListener {
            // Closing pops the current route from the navigation stack.
            NavigationModule.router().pop()
        }

        // Assigned again on each attach so the list keeps the same layout manager and adapter
        // instances.
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter

        binding.myItemsTabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.myItemsTabLayout.addOnTabSelectedListener(tabSelectedListener)

        // The filter's active look is not changed here; it follows state.isStarringFilterActive in
        // renderState.
        binding.inventoryFilters.inventoryStarredFilterView.setOnThrottledClickListener {
            viewModel { toggleStarredFilter() }
        }
    }

    private fun renderState(state: State) {
        //remove NFT tab if nfts shouldn't be shown
        if (!state.shouldShowNfts && binding.myItemsTabLayout.tabCount == MyItemsTab.values().size) {
            binding.myItemsTabLayout.removeTabAt(binding.myItemsTabLayout.tabCount - 1)
        }

        binding.inventoryFilters.inventorySearchView.visibility = if (state.showSearchBar) View.VISIBLE else View.GONE
        binding.inventoryFilters.inventoryStarredFilterView.visibility = if (state.showStarredFilter) View.VISIBLE else View.GONE
        // The container shows when the search bar or the starred filter is visible.
        binding.inventoryFilters.inventoryFiltersContainer.visibility = if (state.showSearchBar || state.showStarredFilter) View.VISIBLE else View.GONE

        // NFT outfits use two columns, and every other tab uses four.
        val spanCount = when(state.activeTab) {
            MyItemsTab.NFT -> { 2 }
            else -> squareItemsSpanCount
        }

        adapter.submitList(state.currentItems)
        layoutManager.spanCount = spanCount
        binding.inventoryFilters.inventoryStarredFilterView.setActive(state.isStarringFilterActive)
    }

    /**
     * Runs the block only after the view model is ready for this view, so tab or filter taps made
     * before then are deferred rather than dropped.
     */
    private fun viewModel(block: MyItemsViewModel.() -> Unit) {
        MyItemsModule.myItemsViewModel.onReadyFor(this) { block(it) }
    }

    companion object {
        /**
         * Shared by the adapter and by renderState for every tab except NFT.
         */
        private const val squareItemsSpanCount = 4
    }
}
