/*
 * Shows the user's marketplace listings in a list with filter controls, pull-to-refresh and an
 * empty view. The screen is driven by a shared view model whose states are collected from onCreate
 * and drawn by renderState. Adapter callbacks, refresh, filter changes and the remove dialog all
 * reach the view model as calls through the viewModel helper. When a state carries a listing to
 * remove, a confirmation dialog opens and its choice comes back through onDialogAction. On each
 * resume a back result is read, and a successful new listing shows a notification and switches the
 * filter to all.
 */
package com.hr.ui.shop.marketplace.mylistings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.view.recyclerview.ItemLineSeparator
import com.valritix.android.databinding.MyListingsFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.marketplace.MarketplaceModule
import com.hr.models.MarketplaceItemDetailsRoute
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.MyListing
import com.hr.models.MyListingFilter
import com.hr.navigation.NavigationModule
import com.hr.search.ExpandableSearchViewModel
import com.hr.shop.marketplace.ListingResult
import com.hr.shop.marketplace.mylistings.MyListingsViewModel
import com.hr.ui.search.SearchModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class MyListingsFragment : Fragment(com.pz.life.android.R.layout.my_listings_fragment), DialogFragmentCallback, AutoScoped {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    private var _binding: MyListingsFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, so one adapter lives for the whole fragment instance and is reused when the view is
     * recreated. Row actions go to the view model; a row tap navigates instead.
     */
    private val adapter by lazy {
        MyListingsAdapter(
            onLoadMore = { viewModel { loadMore() } },
            onCollectClick = { myListing -> viewModel { collect(myListing) } },
            onRemoveClick = { myListing -> viewModel { remove(myListing) } },
            onItemClick = { myListing -> routeToItemListing(myListing) }
        )
    }

    /**
     * Opens the details screen for the listing's underlying item on the shared router.
     */
    fun routeToItemListing(myListing: MyListing) {
        NavigationModule.router().push(MarketplaceItemDetailsRoute(myListing.item))
    }

    companion object {
        fun newInstance() = MyListingsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every state collected here goes to renderState, which reads binding.
        collectStatesOn(MarketplaceModule.myListingsViewModel, this) { _, state ->
            renderState(state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyListingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy; later callbacks must
        // use _binding, as renderMyListings does.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a result left while another screen was on top is handled
        // when this one returns.
        setOnNewItemListedBackResult {
            showItemListedNotification()
            viewModel { selectFilter(MyListingFilter.ALL) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel { refresh() }
        }
        binding.myListingsFilters.setOnFilterChangedListener { filter ->
            viewModel { selectFilter(filter) }
        }
        collapseSearchWhenKeyboardHidden(view)
    }

    /**
     * Each row gets a 1px themed divider inset 16dp from both edges.
     */
    private fun setupRecyclerView() = with(binding) {
        myListingsRecyclerView.setHasFixedSize(true)
        myListingsRecyclerView.layoutManager = LinearLayoutManager(context)
        myListingsRecyclerView.addItemDecoration(
            ItemLineSeparator(
                lineHeight = 1f,
                color = getThemeColor(org.cocos2dx.lib.R.attr.colorDivider),
                startMargin = 16.dp,
                endMargin = 16.dp
            )
        )
        myListingsRecyclerView.adapter = adapter
    }

    private fun renderState(state: MyListingsViewModel.State) {
        binding.myListingsFilters.selectedFilter = state.selectedFilter
        binding.swipeRefreshLayout.isRefreshing = state.isRefreshing
        renderMyListings(state.listings, state.areActionsEnabled, state.shouldScrollToTop)
        // A non-null listingToRemove opens the confirmation dialog, whose buttons are handled in
        // onDialogAction.
        state.listingToRemove?.let(::showRemoveConfirmationDialog)
    }

    private fun renderMyListings(
        list: List<MyListing>,
        areActionsEnabled: Boolean,
        shouldScrollToTop: Boolean
    ) {
        // The scroll waits for the diff to commit, so position 0 is the new first item. The
        // callback can run after the view is gone, hence the null-safe _binding. The view model is
        // then told through scrolledToTop.
        adapter.submitList(list) {
            if (shouldScrollToTop) {
                _binding?.myListingsRecyclerView?.scrollToPosition(0)
                viewModel { scrolledToTop() }
            }
        }
        // The empty view follows the list passed in, not the adapter's committed list.
        adapter.areActionsEnabled = areActionsEnabled
        binding.myListingsEmptyView.root.isVisible = list.isEmpty()
    }

    // Dialog action codes: 1 = remove, 2 = cancel, 3 = tap outside
    private fun showRemoveConfirmationDialog(listing: MyListing) {
        showDialog {
            destructiveAlertImage()
            title(org.cocos2dx.lib.R.string.remove_listing)
            message(org.cocos2dx.lib.R.string.the_item_will_be_returned_to_inventory)
            secondaryDestructiveButton(
                org.cocos2dx.lib.R.string.remove,
                1,
                listing
            )
            tertiaryButton(
                com.tapjoy.sdk.R.string.cancel,
                2
            )
            onTapOutside(3)
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    override fun onDialogAction(action: Int, extra: Any?, dialogFragment: BaseDialogFragment) {
        // Codes match those given in showRemoveConfirmationDialog. The remove button carries the
        // listing as its extra, so the cast holds for action 1. Cancel and tap outside both cancel
        // the pending removal; other codes are ignored. A removal leaves the all-listings page the
        // result it refreshes on when it is next shown.
        when (action) {
            1 -> viewModel {
                confirmRemoval(extra as MyListing)
                CommonShankModule.backResultManager().pushResult(13000, 13001)
            }
            2, 3 -> viewModel { cancelRemoval() }
        }
    }

    private fun setOnNewItemListedBackResult(onNewItemListed: () -> Unit) {
        // Only the second part of the pair returned for key 12200 is used.
        val addedListingResult = CommonShankModule.backResultManager().popResult(12200).second
        // The callback fires only for ListingResult.Success. A missing result, missing extras or
        // any other ListingResult does nothing.
        if (addedListingResult?.extras?.getSerializable("listingResult") is ListingResult.Success) {
            onNewItemListed()
        }
    }

    private fun collapseSearchWhenKeyboardHidden(view: View) {
        // The lambda's view parameter shadows the outer one; both refer to the same view here.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
            if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
                searchViewModel {
                    collapseSearch()
                }
            }
            // The insets are still passed on to default handling, so this listener does not
            // consume them.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    private fun showItemListedNotification() {
        // requireContext throws if the fragment is not attached when this runs.
        InAppNotifications.show(
            MessageCheckToastInAppNotification(
                message = requireContext().getString(org.cocos2dx.lib.R.string.item_listed)
            )
        )
    }

    private fun viewModel(block: MyListingsViewModel.() -> Unit) {
        // The block runs against the view model only once onReadyFor supplies it for this
        // fragment. Every user action on this screen passes through here.
        onReadyFor(MarketplaceModule.myListingsViewModel, this) { it.block() }
    }

    private fun searchViewModel(block: ExpandableSearchViewModel.() -> Unit) {
        // Same pattern as viewModel, for the shared expandable search view model.
        onReadyFor(SearchModule.expandableSearchViewModel, this) { it.block() }
    }

}
