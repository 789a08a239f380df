/*
 * Shows marketplace listings in a grid with a filter row at the top, and turns user actions into
 * calls on a shared listings view model. Filter dialogs send their picks back through listeners
 * registered in onCreate, and each listener passes the pick on to the view model. Every state the
 * view model emits is drawn by rebuilding the whole adapter list. A swipe refresh, or a back
 * result found on resume after a purchase or a successful new listing, triggers a refresh.
 */
package com.hr.ui.shop.marketplace.allistings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.databinding.AllListingsFragmentBinding
import com.valritix.android.featureshop.marketplace.MarketplaceModule
import com.hr.models.MarketplaceItemDetailsRoute
import com.hr.navigation.NavigationModule
import com.hr.search.ExpandableSearchViewModel
import com.hr.shop.marketplace.ListingResult
import com.hr.shop.marketplace.alllistings.AllListingsItem
import com.hr.shop.marketplace.alllistings.AllListingsViewModel
import com.hr.ui.search.SearchModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class AllListingsFragment : Fragment(R.layout.all_listings_fragment), AutoScoped {

    private val binding by viewBinding(AllListingsFragmentBinding::bind)

    /**
     * Lazy, so one adapter lives as long as the fragment. The filter callbacks open each dialog
     * with the value currently selected.
     */
    private val adapter: AllListingsAdapter by lazy {
        AllListingsAdapter(
            onLoadMore = {
                viewModel { loadMore() }
            },
            onItemClick = { allListingsItem ->
                hideKeyboard()
                NavigationModule.router().push(MarketplaceItemDetailsRoute(item = allListingsItem.item))
            },
            onRarityFilterClick = { rarity ->
                RarityFilterDialogFragment.show(this, rarity)
            },
            onColorFilterClick = { colorTags ->
                ColorFilterDialogFragment.show(this, colorTags)
            },
            onTypeFilterClick = { type ->
                TypeFilterDialogFragment.show(this, type)
            },
            onClearAllButtonClick = {
                viewModel { clearAllFilters() }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each dialog reports its selection here, and the selection reaches the view model through
        // viewModel.
        RarityFilterDialogFragment.onRarityFilterChanged(this) { selectedRarity ->
            viewModel { selectRarity(selectedRarity) }
        }
        ColorFilterDialogFragment.onColorFilterChanged(this) { selectedColor ->
            viewModel { selectColorTags(selectedColor) }
        }
        TypeFilterDialogFragment.onTypeFilterChanged(this) { type ->
            viewModel { selectType(type) }
        }
        // renderState uses binding, so it relies on states arriving only while the view exists.
        MarketplaceModule.allListingsViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }

    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            setHasFixedSize(false)
            // The grid has three spans. The adapter's getItemSpan sets each position's width: 3
            // fills a whole row and 1 takes a third.
            layoutManager = GridLayoutManager(this@AllListingsFragment.context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return this@AllListingsFragment.adapter.getItemSpan(position)
                    }
                }
            }
            // Qualified because inside run, a bare adapter would refer to the RecyclerView's own
            // property.
            adapter = this@AllListingsFragment.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a result left by a screen shown on top is seen as soon as this
        // fragment returns to the foreground.
        setOnItemPurchasedBackResult {
            viewModel { refresh() }
        }
        setOnNewItemListedBackResult {
            viewModel { refresh() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel { refresh() }
        }

        collapseSearchWhenKeyboardHidden(view)
    }

    private fun renderState(state: AllListingsViewModel.State) {
        val filterRow = AllListingsItem.FiltersRow(
            rarity = state.selectedRarity,
            type = state.selectedType,
            colors = state.selectedColorTags
        )
        // An empty item list gives [FiltersRow, EmptyView] and two items give [FiltersRow,
        // ItemCell, ItemCell]. The filter row is always first, so the filters stay reachable when
        // nothing matches.
        val items = state.items.takeIf { it.isNotEmpty() }?.map {
            AllListingsItem.ItemCell(it)
        } ?: listOf(AllListingsItem.EmptyView)
        adapter.submitList(listOf(filterRow) + items)
        // The spinner follows the state, so it stops once the view model reports that the refresh
        // has finished.
        binding.swipeRefreshLayout.isRefreshing = state.isRefreshing
    }

    // Pops the back result stored under key 13000 and runs the callback when its code is 13001
    private fun setOnItemPurchasedBackResult(function: () -> Unit) {
        // Only the result code is compared here; the data is ignored.
        val (result, _) = CommonShankModule.backResultManager().popResult(13000)
        if (result == 13001) function()
    }

    // Pops the back result stored under key 12100 and runs the callback for a successful listing
    private fun setOnNewItemListedBackResult(function: () -> Unit) {
        val (_, data) = CommonShankModule.backResultManager().popResult(12100)
        val type = data?.extras?.getSerializable("listingResult")
        // A missing intent, a missing extra or any ListingResult other than Success leaves the
        // list as it is.
        if (type is ListingResult && type is ListingResult.Success) {
            function()
        }
    }

    @SuppressLint("WrongConstant")
    private fun collapseSearchWhenKeyboardHidden(root: View) {
        // Fires on every insets change. Whenever the keyboard is not visible the search is
        // collapsed, even if it is already collapsed.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            if (
                !windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            ) {
                searchViewModel { collapseSearch() }
            }
            // Passing the insets on keeps the default inset handling for the view and its
            // children.
            ViewCompat.onApplyWindowInsets(view, windowInsets)
        }
    }

    companion object {
        fun newInstance() = AllListingsFragment()
    }

    /**
     * Every action on the listings view model goes through onReadyFor, scoped to this fragment.
     * The function is internal, so other classes in the module can call it too.
     */
    internal fun viewModel(action: AllListingsViewModel.() -> Unit) =
        MarketplaceModule.allListingsViewModel.onReadyFor(this@AllListingsFragment) { action(it) }

    private fun searchViewModel(action: ExpandableSearchViewModel.() -> Unit) =
        SearchModule.expandableSearchViewModel.onReadyFor(this@AllListingsFragment) { action(it) }

}
